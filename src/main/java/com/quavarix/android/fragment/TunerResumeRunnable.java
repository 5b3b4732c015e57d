/*
 * Deferred scroll to a channel that runs only if the tuner fragment is still resumed when
 * executed; otherwise it is dropped.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

final class TunerResumeRunnable implements Runnable {
	final TunerFragment fragment;
	final Channel2 channel;

	TunerResumeRunnable(final TunerFragment fragment, final Channel2 channel) {
		this.fragment = fragment;
		this.channel = channel;
	}

	@Override
	public final void run() {
		if (fragment.isResumed()) {
			fragment.scrollToChannel(channel);
		}
	}
}
