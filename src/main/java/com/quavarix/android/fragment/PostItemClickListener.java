/*
 * Handles a tap in the post results grid. It reports the selected post to the hosting activity's
 * listener and records the click with the current query.
 */
package com.quavarix.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.sdk.model.Video;

final class PostItemClickListener implements AdapterView.OnItemClickListener {
    final BaseSearchResultsFragment fragment;

    PostItemClickListener(BaseSearchResultsFragment baseSearchResultsFragment) {
        this.fragment = baseSearchResultsFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
        // Passes the tapped post, the adapter's full post list and the placeholder search channel,
        // so the receiver gets the whole result set along with the selection.
        this.fragment.listener.onPostSelected((Video) this.fragment.postAdapter.getItem(position), this.fragment.postAdapter.getItems(), this.fragment.searchChannel);
        AnalyticsTracker.trackSearchResultClicked(this.fragment.query, this.fragment.getActivity());
    }
}
