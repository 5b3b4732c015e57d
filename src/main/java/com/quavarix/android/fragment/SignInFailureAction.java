/*
 * Error callback that logs a warning and closes the fragment's progress dialog if it is currently
 * showing.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import rx.functions.Action1;

final class SignInFailureAction implements Action1<Throwable> {

    final SignInDialogFragment fragment;

    SignInFailureAction(final SignInDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        Log.w("Frequency/SignInDialogFragment", "Failed logging in", throwable);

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
