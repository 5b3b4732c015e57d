/*
 * Stand-in for Google Play Services' GoogleApiClient.ConnectionCallbacks (obfuscated `r`):
 * a(Bundle) when the client has connected, a(int) when the connection is suspended.
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface r {
    void a(Bundle connectionHint);

    void a(int cause);
}
