/*
 * Stand-in for Google Play Services' CastMediaControlIntent.
 */
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
    private CastMediaControlIntent() {
    }

    /** The media route control category of routes that can run the given receiver application. */
    public static String categoryForCast(String applicationId) {
        // Play Services prefixes com.google.android.gms.cast.CATEGORY_CAST instead.
        return "cast/" + applicationId;
    }
}
