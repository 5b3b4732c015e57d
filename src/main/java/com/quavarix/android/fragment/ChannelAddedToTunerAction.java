package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

/**
 * Forwards each emitted Channel2 to the fragment as an added channel.
 */
final class ChannelAddedToTunerAction implements Action1 {
	final TunerFragment fragment;

	ChannelAddedToTunerAction(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(final Object t1) {
		// Raw Action1: an emitted item that is not a Channel2 throws ClassCastException here.
		final Channel2 addedChannel = (Channel2) t1;
		// addChannel is static and takes the fragment as an argument.
		TunerFragment.addChannel(fragment, addedChannel);
	}
}
