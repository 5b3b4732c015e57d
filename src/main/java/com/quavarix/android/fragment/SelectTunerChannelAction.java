/*
 * Rx callback that casts each emitted item to Channel2 and selects it on the tuner fragment
 * unconditionally.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class SelectTunerChannelAction implements Action1 {
	final TunerFragment fragment;

	SelectTunerChannelAction(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(final Object t1) {
		final Channel2 ch = (Channel2) t1;
		fragment.selectChannel(ch);
	}
}
