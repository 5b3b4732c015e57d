/*
 * Wraps the fragment's external seek listener: user drags are forwarded, stop the ticking and
 * redraw the time at the dragged position.
 */
package com.quavarix.android.fragment;

import android.widget.SeekBar;

final class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoProgressBarFragment fragment;

	VideoSeekBarListener(final VideoProgressBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		if (fromUser) {
			fragment.seekListener.onProgressChanged(seekBar, progress, fromUser);

			// Stopping keeps the next tick from overwriting the dragged position; nothing here
			// restarts it.
			fragment.stop();
			// The bar's own maximum stands in for the total duration.
			fragment.updateProgress(seekBar.getMax(), progress);
		}
	}

	@Override
	public final void onStartTrackingTouch(final SeekBar seekBar) {
		fragment.seekListener.onStartTrackingTouch(seekBar);
	}

	@Override
	public final void onStopTrackingTouch(final SeekBar seekBar) {
		fragment.seekListener.onStopTrackingTouch(seekBar);
	}
}
