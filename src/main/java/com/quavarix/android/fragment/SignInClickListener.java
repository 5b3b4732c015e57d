package com.quavarix.android.fragment;

import android.view.View;

final class SignInClickListener implements View.OnClickListener
{
    final SignUpFragment fragment;

    SignInClickListener(SignUpFragment signUpFragment)
    {
        super();
        fragment = signUpFragment;
    }

    public final void onClick(View view)
    {
        // The field is typed as the subclass but used as SignUpDialogFragment, so SignUpFragment
        // must extend it.
        SignUpDialogFragment dialogFragment = fragment;
        SignInDialogFragment.newInstance().show(
                dialogFragment.getChildFragmentManager(),
                "Frequency/SignInDialogFragment"
        );
        // Hides rather than dismisses, so the sign-up dialog stays alive behind the child sign-in
        // dialog.
        dialogFragment.getDialog().hide();
    }
}
