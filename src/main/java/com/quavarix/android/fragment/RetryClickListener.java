package com.quavarix.android.fragment;

import android.view.View;

/**
 * Forwards a click to the fragment's Google sign-up; holds a strong reference to the fragment.
 */
final class RetryClickListener implements View.OnClickListener
{
    final SignUpFragment fragment;

    RetryClickListener(SignUpFragment signUpFragment)
    {
        super();
        fragment = signUpFragment;
    }

    public final void onClick(View view)
    {
        fragment.signUpWithGoogle();
    }
}
