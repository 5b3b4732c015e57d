/*
 * Stand-in for Google Play Services' Cast.Listener (obfuscated `l`): a() application status
 * changed, a(int) application disconnected, b() volume changed. Subclasses override what they need.
 */
package com.google.android.gms.cast;

public abstract class l {
    public void a() {
    }

    public void a(int statusCode) {
    }

    public void b() {
    }
}
