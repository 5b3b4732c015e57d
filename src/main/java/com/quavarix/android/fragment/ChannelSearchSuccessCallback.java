/*
 * Success handler for the channel search. It casts the emitted value to ContentPage and hands its
 * channels to onChannelsLoaded.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

import com.quavarix.sdk.model.ContentPage;

final class ChannelSearchSuccessCallback implements Action1 {
    final BaseSearchResultsFragment fragment;

    ChannelSearchSuccessCallback(final BaseSearchResultsFragment baseSearchResultsFragment) {
        super();
        this.fragment = baseSearchResultsFragment;
    }

    @Override
    public final void call(final Object o) {
        this.fragment.onChannelsLoaded(((ContentPage) o).getChannels());
    }
}
