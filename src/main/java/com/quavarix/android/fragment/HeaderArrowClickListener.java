package com.quavarix.android.fragment;

import android.view.View;

/**
 * Every click on the header arrow calls close() on the account settings fragment.
 */
final class HeaderArrowClickListener implements View.OnClickListener {
	final AccountSettingsFragment fragment;

	HeaderArrowClickListener(final AccountSettingsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		// The clicked view is not checked, so any view with this listener closes the fragment.
		fragment.close();
	}
}
