package com.quavarix.android.activity;

import android.util.Log;

import com.quavarix.sdk.model.Channel2;
import rx.util.functions.Action1;

/**
 * Debug log of each channel that was added or removed; changes no state.
 */
final class MainChannelLogAction
    implements Action1
{

    MainChannelLogAction(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void call(Object obj)
    {
        obj = (Channel2)obj;
        Log.d("Frequency/MainActivity", (new StringBuilder()).append("Added or removed channel: ").append(((Channel2) (obj))).toString());
    }

    final MainActivity activity;
}
