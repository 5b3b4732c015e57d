/*
 * A TextView whose every constructor turns off click sound effects and applies the application's
 * shared bold typeface.
 */
package com.quavarix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quavarix.android.FrequencyApplication;

public class HelBoldTextView extends TextView {

    public HelBoldTextView(Context context) {
        super(context);
        applyFont();
    }

    public HelBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public HelBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    /**
     * Runs after super in each constructor, so it overrides a typeface or sound setting applied
     * from XML attributes.
     */
    private void applyFont() {
        setSoundEffectsEnabled(false);
        setTypeface(FrequencyApplication.typefaceBold);
    }
}
