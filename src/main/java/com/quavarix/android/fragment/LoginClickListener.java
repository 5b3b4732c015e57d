package com.quavarix.android.fragment;

import android.view.View;

import com.quavarix.android.account.UserAccountManager;

/**
 * Anonymous users get the sign-in dialog; signed-in users only trigger a login check.
 */
final class LoginClickListener implements View.OnClickListener
{
    final AccountSettingsFragment2 fragment;

    LoginClickListener(AccountSettingsFragment2 settingsFragment)
    {
        super();
        fragment = settingsFragment;
    }

    public final void onClick(View view)
    {
        AccountSettingsFragment2 settingsFragment = fragment;

        if (!UserAccountManager.isAnonymous())
        {
            UserAccountManager.getInstance().checkLoggedIn();
        }
        else
        {
            // Shown in the child fragment manager so the dialog is tied to this fragment's
            // lifecycle.
            SignInDialogFragment.newInstance().show(settingsFragment.getChildFragmentManager(), "Frequency/SignInDialogFragment");
        }
    }
}
