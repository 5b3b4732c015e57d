/*
 * Error callback for email sign-in that picks one of two toast messages based on the exception
 * text.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import com.quavarix.android.R;

import rx.functions.Action1;

final class SignInErrorAction implements Action1<Throwable> {
    final SignInDialogFragment fragment;

    SignInErrorAction(final SignInDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        int messageId = R.string.email_password_not_matching;

        // A null message, or one containing "incorrect", keeps the wrong-credentials text. Any
        // other message is logged and shown as a general problem; for example, "timeout" yields
        // sorry_there_was_a_problem_signing_in.
        if (throwable.getMessage() != null && !throwable.getMessage().contains("incorrect")) {
            Log.e("Frequency/SignInDialogFragment", "Problem signing in", throwable);
            messageId = R.string.sorry_there_was_a_problem_signing_in;
        }

        this.fragment.showToast(messageId);
    }
}
