package com.quavarix.android.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * On focus, dismisses any open save dialog and shows the keyboard; on focus loss, hides the search
 * field and the content.
 */
final class TabletSearchFocusListener
    implements android.view.View.OnFocusChangeListener
{

    TabletSearchFocusListener(TabletMainActivity tabletmainactivity)
    {
        activity = tabletmainactivity;
    }

    public final void onFocusChange(View view, boolean flag)
    {
        if (flag)
        {
            if (activity.sidebarFragment != null && activity.sidebarFragment.getChildFragmentManager().findFragmentByTag("Frequency/Save") != null)
                ((android.support.v4.app.DialogFragment)activity.sidebarFragment.getChildFragmentManager().findFragmentByTag("Frequency/Save")).dismiss();
            ((InputMethodManager)activity.getSystemService("input_method")).showSoftInput(view, 1);
            return;
        } else
        {
            // Visibility 0 is VISIBLE and 8 is GONE.
            if (activity.searchField.getVisibility() == 0)
                activity.searchField.setVisibility(8);
            activity.hideContent();
            return;
        }
    }

    final TabletMainActivity activity;
}
