/*
 * Adds one channel to the session's followed list by building a new list, storing it, announcing
 * the channel on CHANNEL_ADDED and returning an observable of that channel.
 */
package com.quavarix.android.util;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.event.RX;
import com.quavarix.sdk.model.Channel2;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.util.functions.Func1;

final class AddChannelToFollowing implements Func1 {
    final FollowingUtil owner;

    AddChannelToFollowing(final FollowingUtil owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(final Object notification) {
        final Channel2 channel = (Channel2) notification;
        final List<Channel2> oldFollowing = FrequencyApplication.getNewSessionState().getUserFollowing();
        final List<Channel2> newFollowing = new ArrayList();
        newFollowing.addAll(oldFollowing);
        // The channel is appended at the end without checking whether it is already followed.
        newFollowing.add(channel);

        FrequencyApplication.getNewSessionState().setUserFollowing(newFollowing);
        // This runs after the new list is stored, so subscribers that read the session already see
        // the channel.
        RX.CHANNEL_ADDED.onNext(channel);

        return Observable.from(channel);
    }
}
