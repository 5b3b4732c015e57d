/*
 * Click handler that starts the inherited provider sign-in flow with Provider.GooglePlus on every
 * click.
 */
package com.quavarix.android.fragment;

import android.view.View;

import com.quavarix.android.account.oauth.Provider;

final class GoogleSignInClickListener implements View.OnClickListener {
    final SignInFragment fragment;

    GoogleSignInClickListener(final SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.signIn(
                Provider.GooglePlus);
    }
}
