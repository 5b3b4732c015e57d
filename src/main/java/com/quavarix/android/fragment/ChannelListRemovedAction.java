/*
 * Forwards each channel-removed event to the fragment, which updates "My Channels" and the row's
 * follow toggle, then logs a debug line.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class ChannelListRemovedAction implements Action1<Channel2> {
    private final BaseChannelListFragment fragment;

    ChannelListRemovedAction(BaseChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Channel2 channel) {
        fragment.onChannelRemoved(channel);
        Log.d("Zephyrcast/ChannelList", " CHANNEL_REMOVED ");
    }
}
