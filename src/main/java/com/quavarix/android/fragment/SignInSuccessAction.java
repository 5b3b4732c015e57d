/*
 * Success callback for email sign-in that only records a "Frequency" sign-in with analytics.
 * Closing the dialog is left to the SignInLoggedInAction subscription.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.util.AnalyticsTracker;

import rx.functions.Action1;

final class SignInSuccessAction implements Action1<Object> {
    final SignInDialogFragment fragment;

    SignInSuccessAction(final SignInDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(Object loginResponse) {
        // Track frequency sign in
        AnalyticsTracker.trackUserSignIn("Frequency", this.fragment.getActivity());
    }
}
