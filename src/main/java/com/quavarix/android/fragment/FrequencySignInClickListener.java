/*
 * Click handler for the email sign-in button. It reads the two inherited text fields and starts
 * loginWithEmail, sending success to SignInSuccessAction and failure to SignInErrorAction, then
 * logs the click for analytics.
 */
package com.quavarix.android.fragment;

import android.view.View;

import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.util.AnalyticsTracker;

/**
 * Sends the typed email and password to UserAccountManager; both fields are passed as typed, without
 * checks.
 */
final class FrequencySignInClickListener implements View.OnClickListener {
    final SignInFragment fragment;

    FrequencySignInClickListener(final SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String email = this.fragment.emailField.getText().toString();
        String password = this.fragment.passwordField.getText().toString();
        // No observeOn is applied here, so both actions run on the thread the login observable
        // emits on. SignInErrorAction still reaches the UI thread because SignInFragment.showToast
        // posts to a main-looper handler.
        UserAccountManager.getInstance()
                .loginWithEmail(email, password)
                .subscribe(new SignInSuccessAction(this.fragment), new SignInErrorAction(this.fragment));

        this.fragment.getActivity();
        // The analytics event is recorded as soon as the request starts, before any result
        // arrives.
        AnalyticsTracker.logSignInClicked();
    }
}
