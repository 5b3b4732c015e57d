/*
 * Stand-in for Google Play Services' Cast.ApplicationConnectionResult (obfuscated `c_2`): the
 * session of a launched receiver application.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Result;

public final class c_2 implements Result {
    private final String sessionId;

    c_2(String sessionId) {
        this.sessionId = sessionId;
    }

    /** The session id. */
    public final String c() {
        return sessionId;
    }

    @Override
    public String toString() {
        return "ApplicationConnectionResult{sessionId=" + sessionId + "}";
    }
}
