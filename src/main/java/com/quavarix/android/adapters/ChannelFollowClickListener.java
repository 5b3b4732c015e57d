/*
 * Handles a tap on a channel row's follow toggle by starting the follow change and waiting for its
 * result. The toggle is disabled and dimmed until ChannelFollowSuccessAction or
 * ChannelFollowErrorAction restores it. The result is observed on the main thread, and the
 * subscription is stored in the adapter's map under the channel id so the success action can end
 * it.
 */
package com.quavarix.android.adapters;

import android.view.View;
import android.widget.ToggleButton;

import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.sdk.model.Channel2;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

final class ChannelFollowClickListener implements View.OnClickListener {
    final ChannelAdapter adapter;
    final Channel2 channel;

    ChannelFollowClickListener(ChannelAdapter channelAdapter, Channel2 channel) {
        this.adapter = channelAdapter;
        this.channel = channel;
    }

    public final void onClick(View view) {
        view.setEnabled(false);
        view.setAlpha(0.5f);
        UserAccountManager.providerOf(this.channel);
        Observable toggleFollow = this.adapter.channelHelper.toggleFollow(this.channel);
        // A ToggleButton has already flipped its checked state before onClick runs, so isChecked
        // here is the state the user asked for.
        AnalyticsTracker.trackChannelChanged("Channel View", this.channel, ((ToggleButton) view).isChecked(), this.adapter.activity);
        Subscription subscription = toggleFollow.observeOn(AndroidSchedulers.mainThread()).subscribe(new ChannelFollowSuccessAction(this.adapter, this.channel, view), new ChannelFollowErrorAction(this.adapter, view));
        this.adapter.subscriptions.put(this.channel.getChannelId(), subscription);
    }
}
