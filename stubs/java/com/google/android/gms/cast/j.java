/*
 * Stand-in for Google Play Services' Cast.CastOptions (obfuscated `j`), built by the bundled
 * com/google/android/gms/cast/k.java: the device to connect to, its listener and k's flag bits.
 */
package com.google.android.gms.cast;

public final class j {
    final CastDevice device;
    final l listener;
    final int flags;

    j(k builder) {
        device = builder.device;
        listener = builder.listener;
        flags = builder.flags;
    }
}
