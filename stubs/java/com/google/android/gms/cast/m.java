/*
 * Stand-in for Google Play Services' Cast.MessageReceivedCallback (obfuscated `m`), in the form the
 * app implements it: a(message) gets a message from the receiver.
 */
package com.google.android.gms.cast;

public interface m {
    void a(String message);
}
