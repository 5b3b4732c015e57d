/*
 * On click, opens the sign-in dialog under the sign-up fragment's child fragment manager, then
 * hides the sign-up fragment's own dialog rather than dismissing it.
 */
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
        SignInDialogFragment.newInstance().show(
                fragment.getChildFragmentManager(),
                "Frequency/SignInDialogFragment"
        );
        fragment.getDialog().hide();
    }
}
