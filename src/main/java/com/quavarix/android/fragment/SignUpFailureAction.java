/*
 * Error callback for provider sign-up that logs a warning and closes the progress dialog if it is
 * currently showing.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import rx.util.functions.Action1;

final class SignUpFailureAction implements Action1<Throwable> {

    final SignUpDialogFragment fragment;

    SignUpFailureAction(final SignUpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        Log.w("Frequency/SignUpDialogFragment", "Failed logging in", throwable);

        // Any exception thrown by isShowing or dismiss is ignored. The finally block always clears
        // progressDialog, so later callers see no dialog.
        try {
            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {

        } catch (Exception e) {

        } finally {
            this.fragment.progressDialog = null;
        }
    }
}
