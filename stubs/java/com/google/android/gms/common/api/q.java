/*
 * Stand-in for Google Play Services' GoogleApiClient.Builder (obfuscated `q`): builds a client
 * (`p`) that tells its connection callbacks when it connects.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class q {
    private final List<r> connectionCallbacks = new ArrayList<r>();

    public q(Context context) {
    }

    /** Adds an API with its options. The only API here is Cast, which the client serves. */
    public final <O> q a(Api<O> api, O options) {
        return this;
    }

    public final q a(r callbacks) {
        connectionCallbacks.add(callbacks);
        return this;
    }

    /** The stand-in client's connection does not fail, so the listener is never called. */
    public final q a(s listener) {
        return this;
    }

    public final p b() {
        return new p(connectionCallbacks);
    }
}
