/*
 * Stand-in for the Facebook SDK 3.x UiLifecycleHelper: ties the active Session to an activity.
 * onCreate makes an active session (restored from the token cache when one is cached) if there is
 * none; the callback hears the active session's changes from onResume to onPause.
 */
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class UiLifecycleHelper {
    private final Activity activity;
    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is ignored, while the SDK restores the session saved in it.
        if (Session.getActiveSession() == null && Session.openActiveSessionFromCache(activity) == null) {
            Session.setActiveSession(new Session(activity, null));
        }
    }

    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null && callback != null) {
            session.addCallback(callback);
        }
    }

    public void onPause() {
        Session session = Session.getActiveSession();
        if (session != null && callback != null) {
            session.removeCallback(callback);
        }
    }

    public void onDestroy() {
    }
}
