/*
 * Rx callback that logs each emitted value at debug level as an added or removed channel, using
 * the value's toString.
 */
package com.quavarix.android.activity;

import android.util.Log;

import rx.util.functions.Action1;

final class MainChannelLogAction
    implements Action1
{

    MainChannelLogAction(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void call(Object obj)
    {
        Log.d("Frequency/MainActivity", "Added or removed channel: " + obj);
    }

    final MainActivity activity;
}
