/*
 * Click handler that forwards any click on its view to the owning sign-in fragment's
 * loginWithFacebook().
 */
package com.quavarix.android.fragment;

import android.view.View;

final class FacebookSignInClickListener implements View.OnClickListener {
    final SignInFragment fragment;

    FacebookSignInClickListener(final SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.loginWithFacebook();
    }
}
