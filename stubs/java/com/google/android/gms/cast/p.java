/*
 * Stand-in for Google Play Services' CastMediaControlIntent (obfuscated `p`).
 */
package com.google.android.gms.cast;

public final class p {
    private p() {
    }

    /** The media route control category of routes that can run the given receiver application. */
    public static String a(String applicationId) {
        return "cast/" + applicationId;
    }
}
