package com.quavarix.android.fragment;

import com.quavarix.android.event.FollowingRefreshedEvent;

import rx.util.functions.Action1;

/**
 * Forwards the event to the fragment. Events that arrive after detach are dropped, since
 * getActivity() is then null.
 */
final class TunerFollowingRefreshedAction implements Action1 {
	final TunerFragment fragment;

	TunerFollowingRefreshedAction(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(final Object t1) {
		// The cast comes before the attach check, so an event of the wrong type throws even after
		// detach.
		final FollowingRefreshedEvent event = (FollowingRefreshedEvent) t1;
		// only handle the event while the fragment is attached to an activity
		if (fragment.getActivity() != null) {
			fragment.onFollowingRefreshed(event);
		}
	}
}
