/*
 * Stand-in for Google Play Services' LaunchOptions, a parameter type of the bundled
 * com/google/android/gms/cast/CastApi.java. The app never passes one.
 */
package com.google.android.gms.cast;

public final class LaunchOptions {
}
