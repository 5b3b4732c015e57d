/*
 * Success callback for email registration that dismisses the progress dialog if one was stored,
 * leaving the reference set.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

final class SignUpSuccessAction implements Action1<Object> {
    final SignUpDialogFragment fragment;

    SignUpSuccessAction(final SignUpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object o) {
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }
    }
}
