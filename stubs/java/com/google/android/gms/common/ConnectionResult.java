/*
 * Stand-in for Google Play Services' ConnectionResult, the reason a client failed to connect. The
 * stand-in client always connects, so nothing makes one; the app only logs it.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
}
