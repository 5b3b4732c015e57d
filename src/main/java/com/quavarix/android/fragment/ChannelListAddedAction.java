/*
 * Forwards each channel-added event to the fragment, on the main thread as onResume subscribes it,
 * and then logs a debug line.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class ChannelListAddedAction implements Action1<Channel2> {
    private final BaseChannelListFragment fragment;

    ChannelListAddedAction(BaseChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Channel2 channel) {
        fragment.onChannelAdded(channel);
        Log.d("Zephyrcast/ChannelList", " CHANNEL_ADDED ");
    }
}
