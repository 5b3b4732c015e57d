/*
 * Click listener the tablet activity attaches to its header settings button. Each click asks the
 * activity to show settings.
 */
package com.quavarix.android.activity;

import android.view.View;

final class TabletSettingsClickListener
    implements android.view.View.OnClickListener
{

    TabletSettingsClickListener(TabletMainActivity_ tabletmainactivity_)
    {
        activity = tabletmainactivity_;
    }

    public final void onClick(View view)
    {
        activity.showSettings();
    }

    private final TabletMainActivity_ activity;
}
