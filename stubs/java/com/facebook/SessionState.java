/*
 * Stand-in for the Facebook SDK 3.x SessionState. The stand-in Session opens at once, so it never
 * stays OPENING.
 */
package com.facebook;

/**
 * Unlike the SDK, this enum has no CREATED_TOKEN_LOADED or CLOSED_LOGIN_FAILED.
 */
public enum SessionState {
    CREATED,
    OPENING,
    OPENED,
    OPENED_TOKEN_UPDATED,
    CLOSED;

    public boolean isOpened() {
        return this == OPENED || this == OPENED_TOKEN_UPDATED;
    }

    public boolean isClosed() {
        return this == CLOSED;
    }
}
