/*
 * Drives the tuner marker animation: the marker bar is shown at the start and hidden at the end,
 * when the channel becomes the adapter's highlight.
 */
package com.quavarix.android.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.quavarix.android.adapters.TunerAdapter;
import com.quavarix.sdk.model.Channel2;

final class TunerAnimationListener implements Animation.AnimationListener {
	final TunerFragment fragment;
	final TunerAdapter adapter;
	final Channel2 channel;
	/**
	 * Optional view hidden when the animation starts; a null value skips that step.
	 */
	final View hiddenView;

	TunerAnimationListener(final TunerFragment fragment,
			final TunerAdapter adapter, final Channel2 channel,
			final View hiddenView) {
		this.fragment = fragment;
		this.adapter = adapter;
		this.channel = channel;
		this.hiddenView = hiddenView;
	}

	@Override
	public final void onAnimationEnd(final Animation animation) {
		// Hiding the bar before setting the highlight swaps the moving marker for the highlighted
		// row.
		fragment.tunerBar.setVisibility(View.GONE);
		adapter.highlightedChannel = channel;
		// Redraws the rows so the new highlight appears.
		adapter.notifyDataSetChanged();
		// if autoScroll is on, scroll to the selected channel
		if (fragment.autoScroll) {
			fragment.scrollToSelectedChannel();
		}
	}

	@Override
	public final void onAnimationRepeat(final Animation animation) {

	}

	@Override
	public final void onAnimationStart(final Animation animation) {
		fragment.tunerBar.setVisibility(View.VISIBLE);
		if (hiddenView != null) {
			hiddenView.setVisibility(View.GONE);
		}
	}
}
