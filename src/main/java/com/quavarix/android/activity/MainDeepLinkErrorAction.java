/*
 * Rx error callback for deep-link processing. It always logs the error, and first shows a long
 * toast for an API error with status 400.
 */
package com.quavarix.android.activity;

import android.util.Log;
import android.widget.Toast;

import com.quavarix.android.sdk.network.ApiException;
import rx.util.functions.Action1;

final class MainDeepLinkErrorAction
    implements Action1
{

    MainDeepLinkErrorAction(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void call(Object obj)
    {
        // Any other error, including an API error with a different status code, is only logged and
        // gets no toast.
        if ((obj instanceof ApiException) && ((ApiException) obj).getStatusCode() == 400)
            Toast.makeText(activity.getApplicationContext(), "The video no longer exists", Toast.LENGTH_LONG).show();
        Log.e("Frequency/MainActivity", "Failed processing deep link", (Throwable) obj);
    }

    final MainActivity activity;
}
