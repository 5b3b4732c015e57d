/*
 * Handles a tap in the channel results list. It reports the adapter's channel at that position to
 * the hosting activity's listener, then records the click with the current query.
 */
package com.quavarix.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.sdk.model.Channel2;

final class ChannelItemClickListener implements AdapterView.OnItemClickListener {
    final BaseSearchResultsFragment fragment;

    ChannelItemClickListener(BaseSearchResultsFragment baseSearchResultsFragment) {
        this.fragment = baseSearchResultsFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        // The position indexes channelAdapter because that adapter is the one set on channelList.
        this.fragment.listener.onChannelSelected((Channel2) this.fragment.channelAdapter.getItem(position));
        AnalyticsTracker.trackSearchResultClicked(this.fragment.query, this.fragment.getActivity());
    }
}
