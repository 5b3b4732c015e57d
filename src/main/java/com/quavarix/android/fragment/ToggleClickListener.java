package com.quavarix.android.fragment;

import android.view.View;

/**
 * Every click calls toggle() on the account settings fragment.
 */
final class ToggleClickListener implements View.OnClickListener {
	final AccountSettingsFragment fragment;

	ToggleClickListener(final AccountSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		fragment.toggle();
	}
}
