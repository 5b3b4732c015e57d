/*
 * Stand-in for Google Play Services' ResultCallback: receives a result.
 */
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
