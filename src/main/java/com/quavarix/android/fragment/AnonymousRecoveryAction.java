/*
 * Error callback that reacts to any Throwable by starting a session refresh. The refresh's success
 * goes to AnonymousRecoveredAction, and its errors go to RX.logError under the same log tag.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.event.RX;

import rx.functions.Action1;

/**
 * Logs the error, then refreshes the session through UserAccountManager.
 */
final class AnonymousRecoveryAction implements Action1<Throwable> {
    final SignInDialogFragment fragment;

    AnonymousRecoveryAction(final SignInDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("Frequency/SignInDialogFragment", "Recovering anonymous account", throwable);

        // The returned subscription is not kept, so this refresh cannot be cancelled from here. No
        // observeOn is applied, so the callbacks run on whatever thread the refresh emits on.
        UserAccountManager.getInstance()
                .refreshSession()
                .subscribe(new AnonymousRecoveredAction(this), RX.logError("Frequency/SignInDialogFragment"));
    }
}
