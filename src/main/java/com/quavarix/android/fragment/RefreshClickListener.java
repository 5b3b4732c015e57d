package com.quavarix.android.fragment;

import android.view.View;

/**
 * Forwards a click to the fragment's sign-up submit; holds a strong reference to the fragment.
 */
final class RefreshClickListener implements View.OnClickListener
{
    final SignUpFragment fragment;

    RefreshClickListener(SignUpFragment signUpFragment)
    {
        super();
        fragment = signUpFragment;
    }

    public final void onClick(View view)
    {
        fragment.submitSignUp();
    }
}
