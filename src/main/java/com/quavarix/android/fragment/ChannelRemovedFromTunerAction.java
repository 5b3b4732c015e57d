/*
 * Rx callback that casts each emitted item to Channel2 and asks the tuner fragment to remove it
 * from its channels.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class ChannelRemovedFromTunerAction implements Action1 {
	final TunerFragment fragment;

	ChannelRemovedFromTunerAction(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(final Object t1) {
		final Channel2 ch = (Channel2) t1;
		fragment.removeChannel(ch);
	}
}
