package com.quavarix.android.activity;

/**
 * Turns the watch button back on when posted.
 */
final class EnableHeaderButton2Task
    implements Runnable
{

    EnableHeaderButton2Task(TabletMainActivity tabletmainactivity)
    {
        activity = tabletmainactivity;
    }

    public final void run()
    {
        activity.watchButton.setEnabled(true);
    }

    final TabletMainActivity activity;
}
