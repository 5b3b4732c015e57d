/*
 * Rx callback that casts each emitted value to String and passes it to the main activity's
 * deep-link handler. A non-String value throws ClassCastException.
 */
package com.quavarix.android.activity;

import rx.util.functions.Action1;

final class MainDeepLinkAction
    implements Action1
{

    MainDeepLinkAction(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void call(Object obj)
    {
        activity.handleDeepLink((String) obj);
    }

    final MainActivity activity;
}
