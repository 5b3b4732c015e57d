/*
 * Stand-in for MobileAppTracker (install attribution, obfuscated `c_2`): reports nothing. The
 * trailing byte of the constructor is there because the app passes one.
 */
package com.mobileapptracker;

import android.content.Context;

public class c_2 {
    public c_2(Context context, String advertiserId, String conversionKey, byte unused) {
    }

    /** Would report the first install. */
    public void a() {
    }

    /** Would report a launch after an update. */
    public void b() {
    }
}
