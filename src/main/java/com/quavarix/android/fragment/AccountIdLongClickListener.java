/*
 * Long-pressing the bound view shows the signed-in user's account ID in a long toast, using the
 * settings fragment's activity as the toast context.
 */
package com.quavarix.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.quavarix.android.account.UserAccountManager;

final class AccountIdLongClickListener implements View.OnLongClickListener {
	final AccountSettingsFragment fragment;

	AccountIdLongClickListener(final AccountSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onLongClick(final View view) {
		Toast.makeText(fragment.getActivity(),
				"" + UserAccountManager.getUserAccount().getAccountId(),
				Toast.LENGTH_LONG).show();
		// Returning true consumes the long press.
		return true;
	}
}
