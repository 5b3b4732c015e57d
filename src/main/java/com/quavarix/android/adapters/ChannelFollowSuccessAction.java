/*
 * Completes a follow change when the toggled channel arrives. Only if it equals the channel this
 * action was made for is the toggle re-enabled and its stored subscription unsubscribed and
 * dropped from the adapter's map.
 */
package com.quavarix.android.adapters;

import android.view.View;

import com.quavarix.sdk.model.Channel2;

import rx.functions.Action1;

final class ChannelFollowSuccessAction implements Action1 {
    final ChannelAdapter adapter;
    final Channel2 channel;
    final View view;

    ChannelFollowSuccessAction(ChannelAdapter channelAdapter, Channel2 channel, View view) {
        this.adapter = channelAdapter;
        this.channel = channel;
        this.view = view;
    }

    public final void call(Object obj) {
        Channel2 toggled = (Channel2) obj;
        // Emissions for any other channel are ignored, and the toggle stays disabled.
        if (toggled.equals(this.channel)) {
            this.view.setEnabled(true);
            this.view.setAlpha(1.0f);
            this.adapter.subscriptions.get(toggled.getChannelId()).unsubscribe();
            this.adapter.subscriptions.remove(toggled.getChannelId());
        }
    }
}
