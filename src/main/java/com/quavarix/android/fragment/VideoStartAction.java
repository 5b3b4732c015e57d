/*
 * Rx callback that, on a video start event, selects the video's channel on the tuner only when it
 * equals the marked channel.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.event.VideoStartEvent;

import rx.util.functions.Action1;

final class VideoStartAction implements Action1 {
	final TunerFragment fragment;

	VideoStartAction(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(final Object t1) {
		final VideoStartEvent event = (VideoStartEvent) t1;
		if (fragment.markedChannel != null && fragment.markedChannel.equals(event.video.getChannel())) {
			fragment.selectChannel(event.video.getChannel());
		}
	}
}
