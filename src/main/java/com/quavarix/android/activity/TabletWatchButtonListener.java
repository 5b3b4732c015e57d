package com.quavarix.android.activity;

import android.view.View;

/**
 * Watch button (header button 2) click switches to the watch view.
 */
final class TabletWatchButtonListener
    implements android.view.View.OnClickListener
{

    TabletWatchButtonListener(TabletMainActivity_ tabletmainactivity_)
    {
        activity = tabletmainactivity_;
    }

    public final void onClick(View view)
    {
        // Click listeners run on the main thread; every click calls switchToWatch again.
        activity.switchToWatch();
    }

    private final TabletMainActivity_ activity;
}
