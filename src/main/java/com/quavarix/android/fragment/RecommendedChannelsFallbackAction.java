/*
 * Applies recommended channels fetched after the followed list came back empty, reaching the tuner
 * through the triggering action.
 */
package com.quavarix.android.fragment;

import java.util.List;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class RecommendedChannelsFallbackAction implements Action1 {
	final FollowedChannelsLoadedAction parent;

	RecommendedChannelsFallbackAction(final FollowedChannelsLoadedAction parent) {
		this.parent = parent;
	}

	@Override
	public final void call(final Object t1) {
		final List<Channel2> trendChannels = (List<Channel2>) t1;
		parent.fragment.channels = TunerFragment.addPinnedChannels(trendChannels);
		// The adapter gets the list as fetched and without animation, while the listener receives
		// the version with pinned channels added.
		parent.fragment.updateChannels(trendChannels, false);
		parent.fragment.eventListener.onChannelsLoaded(parent.fragment.channels);
	}
}
