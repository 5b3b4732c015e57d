/*
 * Runnable posted by the tablet activity's refreshUi that runs the superclass refresh on the main
 * thread rather than the override again.
 */
package com.quavarix.android.activity;

final class TabletRefreshTask
    implements Runnable
{

    TabletRefreshTask(TabletMainActivity_ tabletmainactivity_)
    {
        activity = tabletmainactivity_;
    }

    public final void run()
    {
        TabletMainActivity_.callSuperRefreshUi(activity);
    }

    private final TabletMainActivity_ activity;
}
