/*
 * Rx callback that selects a playing video's channel on the tuner, but only when it equals the
 * fragment's marked channel; a null mark ignores every video.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Video;

import rx.util.functions.Action1;

final class PlaybackChannelAction implements Action1 {
	final TunerFragment fragment;

	PlaybackChannelAction(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(final Object t1) {
		final Video video = (Video) t1;
		if (fragment.markedChannel != null && fragment.markedChannel.equals(video.getChannel())) {
			fragment.selectChannel(video.getChannel());
		}
	}
}
