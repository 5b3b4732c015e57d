/*
 * Repeating one-second progress tick: it refreshes from the player only while playing and
 * reschedules itself until removeCallbacks drops it.
 */
package com.quavarix.android.fragment;

final class ProgressTickRunnable implements Runnable {
	final VideoProgressBarFragment fragment;

	ProgressTickRunnable(final VideoProgressBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.player.isPlaying()) {
			fragment.refreshFromPlayer();
		}
		// run this tick again in 1 second
		fragment.handler.postDelayed(this, 1000);
	}
}
