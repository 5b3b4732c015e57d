/*
 * Stand-in for Google Play Services' CastDevice: the device behind a media route, carried in the
 * route's extras. A test or the start puts one in a route with putInBundle.
 */
package com.google.android.gms.cast;

import android.os.Bundle;

public final class CastDevice {
    private static final String KEY_ID = "com.google.android.gms.cast.CastDevice.id";
    private static final String KEY_NAME = "com.google.android.gms.cast.CastDevice.name";

    private final String deviceId;
    private final String friendlyName;

    public CastDevice(String deviceId, String friendlyName) {
        this.deviceId = deviceId;
        this.friendlyName = friendlyName;
    }

    /** The device stored in the bundle, or null when it holds none. */
    public static CastDevice getFromBundle(Bundle extras) {
        if (extras == null || !extras.containsKey(KEY_ID)) {
            return null;
        }
        return new CastDevice(extras.getString(KEY_ID), extras.getString(KEY_NAME));
    }

    public void putInBundle(Bundle extras) {
        extras.putString(KEY_ID, deviceId);
        extras.putString(KEY_NAME, friendlyName);
    }
}
