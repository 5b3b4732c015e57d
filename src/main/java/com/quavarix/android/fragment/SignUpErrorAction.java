/*
 * Error callback for email registration that dismisses the progress dialog. It shows a toast only
 * when the error text contains "already in use"; other errors produce no message.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import rx.util.functions.Action1;

final class SignUpErrorAction implements Action1<Throwable> {
    final SignUpDialogFragment fragment;

    SignUpErrorAction(final SignUpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        // The reference is left set after dismissing, unlike SignUpFailureAction, which nulls it.
        if (this.fragment.progressDialog != null)
            this.fragment.progressDialog.dismiss();
        // Any exception while reading the message or showing the toast is only logged.
        try {
            String errorText = throwable.getMessage();
            if (errorText != null && errorText.contains("already in use")) {
                this.fragment.showToast("Email already in use");
            }
        } catch (Exception e) {
            Log.e("Frequency/SignUpDialogFragment", "Failed parsing error message", e);
        }
    }
}
