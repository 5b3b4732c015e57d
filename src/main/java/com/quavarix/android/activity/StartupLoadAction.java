package com.quavarix.android.activity;

import rx.util.functions.Action1;

/**
 * Ignores the value; publishes any deep link and then carries on with startup, in that order.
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
        StartupActivity.handleDeepLink(activity);
        StartupActivity.startMainActivity(activity);
    }

    final StartupActivity activity;
}
