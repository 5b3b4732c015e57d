/*
 * Error handler for the channel search request. It hides both result views, shows both empty-state
 * texts and logs the error.
 */
package com.quavarix.android.fragment;

import android.util.Log;
import android.view.View;

import rx.util.functions.Action1;

final class ChannelSearchErrorCallback implements Action1 {
    final BaseSearchResultsFragment fragment;

    ChannelSearchErrorCallback(final BaseSearchResultsFragment baseSearchResultsFragment) {
        super();
        this.fragment = baseSearchResultsFragment;
    }

    @Override
    public final void call(final Object o) {
        final Throwable error = (Throwable) o;
        this.fragment.postGrid.setVisibility(View.GONE);
        // Both result views are hidden, not only channels; a later success callback calls
        // showPosts or showChannels, which resets visibility for its own view.
        this.fragment.channelList.setVisibility(View.GONE);
        this.fragment.noPostsView.setVisibility(View.VISIBLE);
        this.fragment.noChannelsView.setVisibility(View.VISIBLE);
        Log.e("Streamly/SearchResults", "Failed performing search", error);
    }
}
