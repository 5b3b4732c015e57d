/*
 * Success handler for an anonymous re-login. It refreshes the fragment's auth state and then
 * writes a debug log line.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import rx.util.functions.Action1;

final class ReloginCallback implements Action1 {
    final SettingsFragment fragment;

    ReloginCallback(SettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void call(final Object o) {
        this.fragment.refreshAuthState();
        Log.d("Streamly/AccountSettings", "Successfully relogged in anonymously");
    }
}
