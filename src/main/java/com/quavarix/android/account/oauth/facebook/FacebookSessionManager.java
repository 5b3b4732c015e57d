/*
 * Static holder that ties the Facebook SDK's UiLifecycleHelper to activity lifecycle events and
 * routes activity results to a session. The static initializer builds one shared
 * SessionStatusForwarder before any method runs. initHelper must be called first with the
 * activity; resume, pause and destroy calls made before that are skipped by their null checks.
 * handleActivityResult reuses the active session when it is open or opening, otherwise restores
 * one from the token cache, and forwards the result only when it has a session.
 */
package com.quavarix.android.account.oauth.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.oauth.OAuthResultMarker;

public final class FacebookSessionManager
{

    /**
     * Read and cleared by SessionStatusForwarder when a session opens.
     */
    static OAuthResultMarker tokenCache;
    private static UiLifecycleHelper lifecycleHelper;
    /**
     * Set in the static initializer from getGcmSenderId.
     */
    static String appId;
    private static Session.StatusCallback sessionCallback;

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        Context context = activity;
        // Without an activity, the application context is used so the cached session can still be
        // restored.
        if(context == null)
            context = FrequencyApplication.getContext();
        Session session = Session.getActiveSession();
        // A session that is neither open nor opening is replaced by one restored from cache, and
        // that result is null-checked before use.
        if(session == null || !session.isOpened() && session.getState() != SessionState.OPENING)
            session = Session.openActiveSessionFromCache(context);
        if(session != null)
            session.onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Each call makes the helper for the activity passed in, so no earlier, destroyed activity is
     * kept, and forwards onCreate.
     */
    public static void initHelper(Activity activity, Bundle bundle)
    {
        lifecycleHelper = new UiLifecycleHelper(activity, sessionCallback);
        lifecycleHelper.onCreate(bundle);
    }

    public static void resumeHelper()
    {
        if(lifecycleHelper != null)
            lifecycleHelper.onResume();
    }

    public static void pauseHelper()
    {
        if(lifecycleHelper != null)
            lifecycleHelper.onPause();
    }

    public static void destroyHelper()
    {
        if(lifecycleHelper != null)
            lifecycleHelper.onDestroy();
    }

    static 
    {
        FrequencyApplication.getContext();
        appId = FrequencyApplication.getGcmSenderId();
        sessionCallback = new SessionStatusForwarder();
    }
}
