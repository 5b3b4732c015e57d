/*
 * Reports how many rows each tuner scroll moved, measured from the first visible position at touch
 * or fling start to where scrolling stops.
 */
package com.quavarix.android.fragment;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.quavarix.android.util.AnalyticsTracker;

final class TunerScrollListener implements OnScrollListener {
	final TunerFragment fragment;

	TunerScrollListener(final TunerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

	}

	@Override
	public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
		if (scrollState == OnScrollListener.SCROLL_STATE_TOUCH_SCROLL || scrollState == OnScrollListener.SCROLL_STATE_FLING) {
			// A drag followed by a fling is measured from where the fling began, since both states
			// overwrite the start.
			fragment.pendingPosition = absListView.getFirstVisiblePosition();
		}
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
			// Example: a start of 3 and an idle position of 10 report 7; scrolling back from 3 to
			// 1 reports 2.
			AnalyticsTracker.trackTunerBrowse(
				Math.abs(absListView.getFirstVisiblePosition() - fragment.pendingPosition),
				fragment.getActivity());
		}
	}
}
