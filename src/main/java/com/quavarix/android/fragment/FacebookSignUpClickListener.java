/*
 * Click handler that forwards any click to signUpWithFacebook(), which shows the "Sign Up"
 * progress dialog and starts the Facebook provider flow.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class FacebookSignUpClickListener implements View.OnClickListener {
    final SignUpFragment fragment;

    FacebookSignUpClickListener(final SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.signUpWithFacebook();
    }
}
