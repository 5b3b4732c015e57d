/*
 * Re-enables the tablet activity's watch button when run. Because it changes a view, it belongs on
 * the main thread.
 */
package com.quavarix.android.activity;

final class EnableWatchButtonTask
    implements Runnable
{

    EnableWatchButtonTask(TabletMainActivity tabletmainactivity)
    {
        activity = tabletmainactivity;
    }

    public final void run()
    {
        activity.watchButton.setEnabled(true);
    }

    final TabletMainActivity activity;
}
