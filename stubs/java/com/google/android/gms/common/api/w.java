/*
 * Stand-in for Google Play Services' ResultCallback (obfuscated `w`): receives a result.
 */
package com.google.android.gms.common.api;

public interface w<R extends v> {
    void a(R result);
}
