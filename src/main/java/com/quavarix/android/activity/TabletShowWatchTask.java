/*
 * Runnable posted by showWatch that calls the superclass version on the main thread, so the
 * posting override is not re-entered.
 */
package com.quavarix.android.activity;

final class TabletShowWatchTask
    implements Runnable
{

    TabletShowWatchTask(TabletMainActivity_ tabletmainactivity_)
    {
        activity = tabletmainactivity_;
    }

    public final void run()
    {
        TabletMainActivity_.callSuperShowWatch(activity);
    }

    private final TabletMainActivity_ activity;
}
