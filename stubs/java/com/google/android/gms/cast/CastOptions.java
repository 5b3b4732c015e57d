/*
 * Stand-in for Google Play Services' Cast.CastOptions, built by the bundled
 * com/google/android/gms/cast/k.java: the device to connect to, its listener and k's flag bits.
 */
package com.google.android.gms.cast;

public final class CastOptions {
    final CastDevice device;
    final Cast.Listener listener;
    final int flags;

    CastOptions(k builder) {
        device = builder.device;
        listener = builder.listener;
        flags = builder.flags;
    }
}
