package com.quavarix.android.fragment;

import android.view.View;

/**
 * Forwards a click to the fragment's Google sign-up; holds a strong reference to the fragment.
 */
final class GoogleSignUpClickListener implements View.OnClickListener
{
    final SignUpFragment fragment;

    GoogleSignUpClickListener(SignUpFragment signUpFragment)
    {
        super();
        fragment = signUpFragment;
    }

    public final void onClick(View view)
    {
        // The clicked view is ignored, so every view using this listener starts the same sign-up.
        fragment.signUpWithGoogle();
    }
}
