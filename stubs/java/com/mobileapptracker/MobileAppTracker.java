/*
 * Stand-in for MobileAppTracker (install attribution): reports nothing. The
 * trailing byte of the constructor is there because the app passes one.
 */
package com.mobileapptracker;

import android.content.Context;

public class MobileAppTracker {
    public MobileAppTracker(Context context, String advertiserId, String conversionKey, byte unused) {
    }

    /** Would report the first install. */
    public void trackInstall() {
    }

    /** Would report a launch after an update. */
    public void trackUpdate() {
    }
}
