/*
 * Stand-in for Google Play Services' argument checks (Preconditions), as the bundled
 * com/google/android/gms/cast/k.java calls them.
 */
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    /** Returns the reference, or throws NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
