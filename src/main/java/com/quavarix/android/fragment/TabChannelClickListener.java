/*
 * Switches the search results to the channels tab when the channel tab header is tapped.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class TabChannelClickListener implements View.OnClickListener {
    final SearchResultsFragment fragment;

    TabChannelClickListener(SearchResultsFragment searchResultsFragment) {
        super();
        this.fragment = searchResultsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showChannelsTab();
    }
}
