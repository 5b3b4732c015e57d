package com.quavarix.android.activity;

/**
 * Runs the superclass executePending with the given fragment manager on the main thread.
 */
final class TabletExecutePendingTask
    implements Runnable
{

    TabletExecutePendingTask(TabletMainActivity_ tabletmainactivity_, android.support.v4.app.FragmentManager ae1)
    {
        activity = tabletmainactivity_;
        fragment = ae1;
    }

    public final void run()
    {
        TabletMainActivity_.callSuperExecutePending(activity, fragment);
    }

    private final TabletMainActivity_ activity;
    private final android.support.v4.app.FragmentManager fragment;
}
