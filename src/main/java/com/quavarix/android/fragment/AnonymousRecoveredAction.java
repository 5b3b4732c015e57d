/*
 * Success callback for the session refresh started by AnonymousRecoveryAction. It only writes a
 * debug log line and ignores whatever value the refresh emits.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import rx.functions.Action1;

final class AnonymousRecoveredAction implements Action1<Object> {
    final AnonymousRecoveryAction recoverer;

    AnonymousRecoveredAction(final AnonymousRecoveryAction recoverer) {
        this.recoverer = recoverer;
    }

    @Override
    public void call(Object o) {
        Log.d("Frequency/SignInDialogFragment", "Recovered anonymous account");
    }
}
