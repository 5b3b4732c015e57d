/*
 * Rx callback that stores the recommended channels with pinned channels added and hands that list
 * straight to the tuner's adapter, without animation or a loaded event.
 */
package com.quavarix.android.fragment;

import java.util.List;

import com.quavarix.android.adapters.TunerAdapter;
import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class RecommendedChannelsLoadedAction implements Action1 {
	final TunerFragment fragment;

	RecommendedChannelsLoadedAction(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(final Object t1) {
		final List<Channel2> channels = (List<Channel2>) t1;
		fragment.channels = TunerFragment.addPinnedChannels(channels);
		((TunerAdapter) fragment.getListAdapter()).setChannels(fragment.channels);
	}
}
