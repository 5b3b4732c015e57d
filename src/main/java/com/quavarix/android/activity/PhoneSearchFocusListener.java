/*
 * Focus listener for the phone search field. Gaining focus brings up the soft keyboard, and losing
 * focus hides the activity's content.
 */
package com.quavarix.android.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class PhoneSearchFocusListener
    implements android.view.View.OnFocusChangeListener
{

    PhoneSearchFocusListener(PhoneMainActivity phonemainactivity)
    {
        activity = phonemainactivity;
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Focus and the implicit keyboard request both target the header search text,
            // whichever view reported the change.
            activity.headerSearchText.requestFocus();
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.headerSearchText, InputMethodManager.SHOW_IMPLICIT);
            return;
        } else
        {
            activity.hideContent();
            return;
        }
    }

    final PhoneMainActivity activity;
}
