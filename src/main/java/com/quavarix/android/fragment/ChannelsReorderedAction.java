/*
 * Rx callback for reorder notifications; each emission just writes a debug log entry under the
 * Frequency/Tuner tag.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import rx.util.functions.Action1;

final class ChannelsReorderedAction implements Action1 {
	final TunerFragment fragment;

	ChannelsReorderedAction(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(final Object t1) {
		Log.d("Frequency/Tuner", "channels reordered");
	}
}
