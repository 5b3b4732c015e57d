/*
 * Switches the search results to the posts tab when the video tab header is tapped.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class TabVideoClickListener implements View.OnClickListener {
    final SearchResultsFragment fragment;

    TabVideoClickListener(final SearchResultsFragment searchResultsFragment) {
        super();
        this.fragment = searchResultsFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.showPostsTab();
    }
}
