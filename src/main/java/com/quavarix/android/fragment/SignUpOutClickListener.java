/*
 * Click handler for the account settings sign-up or sign-out button; which action runs depends on
 * whether the current user is anonymous.
 */
package com.quavarix.android.fragment;

import android.util.Log;
import android.view.View;

import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.event.RX;
import com.quavarix.android.util.AnalyticsTracker;

import rx.android.schedulers.AndroidSchedulers;

final class SignUpOutClickListener implements View.OnClickListener {
	final AccountSettingsFragment fragment;

	SignUpOutClickListener(final AccountSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		if (UserAccountManager.isAnonymous()) {
			Log.d("Frequency/AccountSettings", "Showing 'sign in' dialog");
			final SignUpDialogFragment usernameDialog = new SignUpFragment();
			// Retained so the dialog instance survives activity recreation while it is shown.
			usernameDialog.setRetainInstance(true);
			usernameDialog.show(fragment.getActivity().getSupportFragmentManager(),
				"Frequency/SignUpDialogFragment");
		} else {
			AnalyticsTracker.trackUserSignOut(fragment.getActivity());
			// The session refresh is observed on the main thread; its result goes to
			// ReloginCallback with this fragment, and errors are only logged.
			UserAccountManager.getInstance().refreshSession().
					observeOn(AndroidSchedulers.mainThread()).
					subscribe(new ReloginCallback(fragment), RX.logError("Frequency/AccountSettings"));
		}
	}
}
