/*
 * Stand-in for Google Play Services' Status: the result of an operation that returns nothing else,
 * such as sending a cast message. Code 0 is success.
 */
package com.google.android.gms.common.api;

/**
 * Lacks getStatusCode and isSuccess, which the real Status has.
 */
public final class Status implements Result {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "Status{statusCode=" + statusCode + "}";
    }
}
