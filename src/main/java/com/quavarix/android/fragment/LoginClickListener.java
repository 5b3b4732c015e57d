/*
 * Toggles account state from the settings screen: a signed-in user is logged out on click, while
 * an anonymous user gets the sign-in dialog, shown through the settings fragment's child fragment
 * manager.
 */
package com.quavarix.android.fragment;

import android.view.View;

import com.quavarix.android.account.UserAccountManager;

final class LoginClickListener implements View.OnClickListener
{
    final AccountSettingsFragment fragment;

    LoginClickListener(AccountSettingsFragment settingsFragment)
    {
        super();
        fragment = settingsFragment;
    }

    public final void onClick(View view)
    {
        if (!UserAccountManager.isAnonymous())
        {
            UserAccountManager.getInstance().logout();
        }
        else
        {
            SignInDialogFragment.newInstance().show(fragment.getChildFragmentManager(), "Frequency/SignInDialogFragment");
        }
    }
}
