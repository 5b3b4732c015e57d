package com.quavarix.android.fragment;

import com.quavarix.android.event.RX;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Channel2;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.util.functions.Action1;

/**
 * An empty list triggers fetchRecommended, whose result goes to
 * RecommendedChannelsFallbackAction. A non-empty list is applied with animation.
 */
final class FollowedChannelsLoadedAction implements Action1 {
	final TunerFragment fragment;

	FollowedChannelsLoadedAction(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(final Object t1) {
		final List<Channel2> channels = (List<Channel2>) t1;
		// A null list throws NullPointerException here.
		if (channels.size() == 0) {
			// This path has no attachment check, here or in the fallback action.
			FollowingUtil.getInstance().fetchRecommended().observeOn(AndroidSchedulers.mainThread()).subscribe(
				new RecommendedChannelsFallbackAction(this), RX.logError("Frequency/Tuner"));
		} else {
			// only update the list while the fragment is attached
			// to an activity
			if (fragment.getActivity() != null) {
				// channels keeps the list with pinned channels added, while updateChannels
				// receives the raw list.
				fragment.channels = TunerFragment.addPinnedChannels(channels);
				// animate is true here. The recommended fallback passes false.
				fragment.updateChannels(channels, true);
				// The listener gets the list with pinned channels added, not the raw one.
				fragment.eventListener.onChannelsLoaded(fragment.channels);
			}
		}
	}
}
