/*
 * Declares a callback contract with separate start and stop notifications.
 */
package com.quavarix.android.callback;

public interface Callback {
    void start();

    void stop();
}
