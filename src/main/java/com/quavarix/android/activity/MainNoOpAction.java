/*
 * Rx callback whose call accepts any value, including null, and does nothing with it.
 */
package com.quavarix.android.activity;

import rx.util.functions.Action1;

final class MainNoOpAction
    implements Action1
{

    MainNoOpAction(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void call(Object obj)
    {
    }

    final MainActivity activity;
}
