/*
 * Click handler that flips the progress fragment between elapsed and remaining time display and
 * saves that choice.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class ProgressTextClickListener implements View.OnClickListener {
	final ProgressBarViewFragment fragment;

	ProgressTextClickListener(final ProgressBarViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		fragment.toggleTimeFormat();
	}
}
