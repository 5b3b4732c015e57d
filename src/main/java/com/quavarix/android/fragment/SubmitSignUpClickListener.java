package com.quavarix.android.fragment;

import android.view.View;

/**
 * Forwards a click to the fragment's sign-up submit; holds a strong reference to the fragment.
 */
final class SubmitSignUpClickListener implements View.OnClickListener
{
    final SignUpFragment fragment;

    SubmitSignUpClickListener(SignUpFragment signUpFragment)
    {
        super();
        fragment = signUpFragment;
    }

    public final void onClick(View view)
    {
        // Every click submits again; nothing here blocks repeated taps.
        fragment.submitSignUp();
    }
}
