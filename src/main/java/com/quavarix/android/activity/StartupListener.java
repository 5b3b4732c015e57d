package com.quavarix.android.activity;

import com.quavarix.android.util.Callback;

/**
 * Callback that holds the startup activity.
 */
final class StartupListener
    implements Callback
{

    StartupListener(StartupActivity startupactivity)
    {
        activity = startupactivity;
    }

    final StartupActivity activity;
}
