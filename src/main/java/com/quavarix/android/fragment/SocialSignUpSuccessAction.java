/*
 * Success callback for provider sign-up that dismisses the progress dialog if present and records
 * the sign-up with analytics. Facebook is reported as "Facebook", and any other provider, such as
 * GooglePlus, as "Google".
 */
package com.quavarix.android.fragment;

import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.util.AnalyticsTracker;

import rx.util.functions.Action1;

final class SocialSignUpSuccessAction implements Action1<Object> {
    final SignUpDialogFragment fragment;
    final Provider provider;

    SocialSignUpSuccessAction(final SignUpDialogFragment fragment, final Provider provider) {
        this.fragment = fragment;
        this.provider = provider;
    }

    @Override
    public void call(Object o) {
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }

        // Analytics
        AnalyticsTracker.trackUserSignUp(this.provider == Provider.Facebook ? "Facebook"
                : "Google", this.fragment.getActivity());
    }
}
