package com.quavarix.android.fragment;

import rx.functions.Action1;

/**
 * Runs when a logged-in or connect event arrives; closes any open progress dialog before calling
 * dismiss() on the fragment.
 */
final class SignInLoggedInAction implements Action1<Object> {
    final SignInDialogFragment fragment;

    SignInLoggedInAction(final SignInDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object loggedIn) {
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
            // Cleared so a later handler does not dismiss the same dialog twice.
            this.fragment.progressDialog = null;
        }
        this.fragment.dismiss();
    }
}
