/*
 * Focus listener for the tablet search field. Gaining focus closes any open save dialog in the
 * social bar and requests the keyboard, and losing focus hides the field and the content.
 */
package com.quavarix.android.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TabletSearchFocusListener
    implements android.view.View.OnFocusChangeListener
{

    TabletSearchFocusListener(TabletMainActivity tabletmainactivity)
    {
        activity = tabletmainactivity;
    }

    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            // The save dialog is dismissed only when the social bar exists and holds a child
            // fragment with that tag. Otherwise nothing is dismissed and only the keyboard is
            // requested.
            if (activity.socialBarFragment != null && activity.socialBarFragment.getChildFragmentManager().findFragmentByTag("Frequency/Save") != null)
                ((android.support.v4.app.DialogFragment)activity.socialBarFragment.getChildFragmentManager().findFragmentByTag("Frequency/Save")).dismiss();
            ((InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            return;
        } else
        {
            // Only a visible field is set to GONE, and hideContent runs whether or not the field
            // was visible.
            if (activity.searchField.getVisibility() == View.VISIBLE)
                activity.searchField.setVisibility(View.GONE);
            activity.hideContent();
            return;
        }
    }

    final TabletMainActivity activity;
}
