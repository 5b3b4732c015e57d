package com.quavarix.android.activity;

import android.view.View;

/**
 * Guide button (header button 1) click opens the category guide.
 */
final class TabletGuideButtonListener
    implements android.view.View.OnClickListener
{

    TabletGuideButtonListener(TabletMainActivity_ tabletmainactivity_)
    {
        activity = tabletmainactivity_;
    }

    public final void onClick(View view)
    {
        // Click listeners run on the main thread, so the category guide can be shown directly from
        // here.
        activity.showCategories();
    }

    private final TabletMainActivity_ activity;
}
