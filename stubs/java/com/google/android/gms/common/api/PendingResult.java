/*
 * Stand-in for Google Play Services' PendingResult. The stand-in's operations
 * finish at once, so the result is already there and a callback gets it when it is set.
 */
package com.google.android.gms.common.api;

public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** Hands the result to the callback. */
    public final void setResultCallback(ResultCallback<? super R> callback) {
        // Calls back at once, on the caller's thread; the real one calls back later.
        callback.onResult(result);
    }
}
