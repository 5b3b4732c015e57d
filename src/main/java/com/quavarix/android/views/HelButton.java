/*
 * A Button whose every constructor turns off click sound effects and applies the application's
 * shared regular typeface.
 */
package com.quavarix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.quavarix.android.FrequencyApplication;

public class HelButton extends Button {

    public HelButton(Context context) {
        super(context);
        applyFont();
    }

    public HelButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public HelButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    /**
     * Runs after super in each constructor, so it overrides a typeface or sound setting from XML
     * attributes.
     */
    private void applyFont() {
        setSoundEffectsEnabled(false);
        setTypeface(FrequencyApplication.typefaceRegular);
    }
}
