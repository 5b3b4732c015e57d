/*
 * An EditText whose every constructor turns off click sound effects and applies the application's
 * shared light typeface.
 */
package com.quavarix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.quavarix.android.FrequencyApplication;

public class HelLightEditText extends EditText {

    public HelLightEditText(Context context) {
        super(context);
        applyFont();
    }

    public HelLightEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public HelLightEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFont();
    }

    /**
     * Runs after super in each constructor, so it overrides any typeface or sound setting taken
     * from XML attributes.
     */
    private void applyFont() {
        setSoundEffectsEnabled(false);
        setTypeface(FrequencyApplication.typefaceLight);
    }
}
