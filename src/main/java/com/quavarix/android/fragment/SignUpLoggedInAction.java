package com.quavarix.android.fragment;

import rx.util.functions.Action1;

/**
 * Closes the sign-up progress dialog and calls dismiss() when a logged-in or connect event
 * arrives.
 */
final class SignUpLoggedInAction implements Action1<Object> {
    final SignUpDialogFragment fragment;

    SignUpLoggedInAction(final SignUpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object loggedIn) {
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
            // Cleared so onPause will not dismiss the same dialog again.
            this.fragment.progressDialog = null;
        }
        this.fragment.dismiss();
    }
}
