/*
 * An EditText in the light typeface that shows a clear icon as its right compound drawable while
 * it has focus and holds text; tapping the icon's area empties the field. The view is its own
 * touch, focus and text-change listener, and setClearIconVisible shows or hides the icon by
 * swapping the right drawable, so whether that drawable is present is what onTouch checks.
 * Pressing back before the input method sees it clears focus, which in turn hides the icon.
 */
package com.quavarix.android.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import org.apache.commons.lang3.StringUtils;

public class ClearableEditText extends EditText implements TextWatcher,
        View.OnFocusChangeListener, View.OnTouchListener {

    private Drawable clearDrawable;

    public ClearableEditText(Context context) {
        super(context);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {

        setTypeface(FrequencyApplication.typefaceLight);

        // A right drawable given in XML is used as the icon; otherwise the built-in delete icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.icn_delete);
        }

        // Drawn at half its intrinsic size; setCompoundDrawables requires bounds to be set.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth() / 2, clearDrawable.getIntrinsicHeight() / 2);
        setClearIconVisible(false);
        // A later outside call to setOnTouchListener or setOnFocusChangeListener replaces this
        // view as listener and disables the clear behavior.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (getCompoundDrawables()[2] != null) {
            // The hit strip is the full intrinsic icon width left of the right padding, wider than
            // the half-size icon drawn; e.g. width 400, padding 10, intrinsic 48 means x above
            // 342.
            boolean tappedX = motionEvent.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth());
            if (tappedX) {
                // Text is cleared only on release, though every event in the strip is consumed.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }
                // Consuming the gesture keeps taps on the icon from moving the cursor.
                return true;
            }
        }
        return false;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // On gaining focus the icon follows whether there is text already.
            setClearIconVisible(StringUtils.isNotEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back is reported handled after clearFocus, so it doesn't reach the input method; other
        // keys go through dispatchKeyEvent.
        boolean handled = true;
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            handled = super.dispatchKeyEvent(event);
        } else {
            clearFocus();
        }
        return handled;
    }

    private void setClearIconVisible(boolean makeVisible) {
        Drawable rightDrawable = makeVisible ? clearDrawable : null;
        // Left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Changes made while unfocused, such as setText from code, leave the icon hidden.
        if (isFocused()) {
            setClearIconVisible(StringUtils.isNotEmpty(s));
        }
    }

    /**
     * Not used.
     */
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    public void afterTextChanged(Editable s) {}
}
