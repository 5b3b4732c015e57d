package com.quavarix.android.activity;

import rx.util.functions.Action1;

/**
 * Ignores the value; marks loading as done and then carries on with startup, in that order.
 */
final class StartupLoadAction
    implements Action1
{

    StartupLoadAction(StartupActivity startupactivity)
    {
        activity = startupactivity;
    }

    public final void call(Object obj)
    {
        StartupActivity.onLoaded(activity);
        StartupActivity.continueStartup(activity);
    }

    final StartupActivity activity;
}
