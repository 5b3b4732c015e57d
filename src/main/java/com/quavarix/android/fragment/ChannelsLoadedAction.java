/*
 * Handles loaded channels by storing them in the fragment, then showing them with a fresh adapter,
 * or showing the empty message when the list is null or empty.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

import java.util.List;

import rx.util.functions.Action1;

final class ChannelsLoadedAction implements Action1<List<Channel2>> {
    private final BaseChannelListFragment fragment;

    ChannelsLoadedAction(BaseChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(List<Channel2> channels) {
        fragment.channels = channels;
        if (fragment.channels != null && !fragment.channels.isEmpty()) {
            fragment.showChannels(fragment.channels, true);
        } else {
            fragment.showEmptyMessage();
        }
    }
}
