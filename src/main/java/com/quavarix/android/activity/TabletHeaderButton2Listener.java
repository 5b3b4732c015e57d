package com.quavarix.android.activity;

import android.view.View;

/**
 * Header button 2 click switches to the watch view.
 */
final class TabletHeaderButton2Listener
    implements android.view.View.OnClickListener
{

    TabletHeaderButton2Listener(TabletMainActivity_ tabletmainactivity_)
    {
        activity = tabletmainactivity_;
    }

    public final void onClick(View view)
    {
        activity.switchToWatch();
    }

    private final TabletMainActivity_ activity;
}
