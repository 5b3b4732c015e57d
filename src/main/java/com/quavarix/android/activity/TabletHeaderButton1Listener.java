package com.quavarix.android.activity;

import android.view.View;

/**
 * Header button 1 click opens the category guide.
 */
final class TabletHeaderButton1Listener
    implements android.view.View.OnClickListener
{

    TabletHeaderButton1Listener(TabletMainActivity_ tabletmainactivity_)
    {
        activity = tabletmainactivity_;
    }

    public final void onClick(View view)
    {
        activity.showCategories();
    }

    private final TabletMainActivity_ activity;
}
