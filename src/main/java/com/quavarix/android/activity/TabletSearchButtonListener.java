/*
 * Click listener the tablet activity attaches to its header search button. Each click calls
 * onSearchClicked on the activity.
 */
package com.quavarix.android.activity;

import android.view.View;

final class TabletSearchButtonListener
    implements android.view.View.OnClickListener
{

    TabletSearchButtonListener(TabletMainActivity_ tabletmainactivity_)
    {
        activity = tabletmainactivity_;
    }

    public final void onClick(View view)
    {
        activity.onSearchClicked();
    }

    private final TabletMainActivity_ activity;
}
