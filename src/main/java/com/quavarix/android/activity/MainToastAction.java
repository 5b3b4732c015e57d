package com.quavarix.android.activity;

import android.widget.Toast;

import rx.util.functions.Action1;

/**
 * Shows the emitted integer as a string resource id in a short toast.
 */
final class MainToastAction
    implements Action1
{

    MainToastAction(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void call(Object obj)
    {
        Toast.makeText(activity.getApplicationContext(), (Integer) obj, Toast.LENGTH_SHORT).show();
    }

    final MainActivity activity;
}
