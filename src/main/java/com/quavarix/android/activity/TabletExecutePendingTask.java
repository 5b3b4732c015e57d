/*
 * Runnable that runs the tablet activity's superclass executePending for the fragment manager
 * captured at construction. The manager given when the task is posted is the one used when it
 * runs.
 */
package com.quavarix.android.activity;

final class TabletExecutePendingTask
    implements Runnable
{

    TabletExecutePendingTask(TabletMainActivity_ tabletmainactivity_, android.support.v4.app.FragmentManager fragmentManager)
    {
        activity = tabletmainactivity_;
        this.fragmentManager = fragmentManager;
    }

    public final void run()
    {
        TabletMainActivity_.callSuperExecutePending(activity, fragmentManager);
    }

    private final TabletMainActivity_ activity;
    private final android.support.v4.app.FragmentManager fragmentManager;
}
