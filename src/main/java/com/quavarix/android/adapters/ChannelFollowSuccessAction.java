package com.quavarix.android.adapters;

import android.view.View;

import com.quavarix.sdk.model.Channel2;

import rx.functions.Action1;

/**
 * Runs on the main thread when a follow toggle succeeds.
 */
final class ChannelFollowSuccessAction implements Action1 {
    final ChannelAdapter adapter;
    final Channel2 channel;
    final View view;

    ChannelFollowSuccessAction(ChannelAdapter channelAdapter, Channel2 channel2, View view) {
        this.adapter = channelAdapter;
        this.channel = channel2;
        this.view = view;
    }

    public final void call(Object obj) {
        Channel2 channel2 = (Channel2) obj;
        // Results for any other channel are ignored and leave the button disabled.
        if (channel2.equals(this.channel)) {
            this.view.setEnabled(true);
            this.view.setAlpha(1.0f);
            this.adapter.subscriptions.get(channel2.getChannelId()).unsubscribe();
            this.adapter.subscriptions.remove(channel2.getChannelId());
        }
    }
}
