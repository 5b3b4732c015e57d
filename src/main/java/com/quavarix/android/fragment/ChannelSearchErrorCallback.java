package com.quavarix.android.fragment;

import android.util.Log;

import rx.util.functions.Action1;

/**
 * On a failed channel search, both lists switch to their empty state, the same as for posts.
 */
final class ChannelSearchErrorCallback implements Action1 {
    final BaseSearchResultsFragment fragment;

    ChannelSearchErrorCallback(final BaseSearchResultsFragment baseSearchResultsFragment) {
        super();
        this.fragment = baseSearchResultsFragment;
    }

    @Override
    public final void call(final Object o) {
        final Throwable error = (Throwable) o;
        // 8 is View.GONE and 0 is View.VISIBLE.
        this.fragment.postGrid.setVisibility(8);
        this.fragment.channelList.setVisibility(8);
        this.fragment.noPostsView.setVisibility(0);
        this.fragment.noChannelsView.setVisibility(0);
        Log.e("Streamly/SearchResults", "Failed performing search", error);
    }
}
