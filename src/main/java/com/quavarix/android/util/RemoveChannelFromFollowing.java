/*
 * Removes a channel from the session's followed list. Every entry with a different channel id is
 * copied into a new list, which is then stored, and the removal is announced on CHANNEL_REMOVED.
 */
package com.quavarix.android.util;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.event.RX;
import com.quavarix.sdk.model.Channel2;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.util.functions.Func1;

final class RemoveChannelFromFollowing implements Func1 {
    final FollowingUtil owner;

    RemoveChannelFromFollowing(final FollowingUtil owner) {
        this.owner = owner;
    }

    @Override
    public final Object call(final Object notification) {
        final Channel2 channelToRemove = (Channel2) notification;
        final List<Channel2> oldFollowing = FrequencyApplication.getNewSessionState().getUserFollowing();

        // With no followed list, nothing is stored and no event fires, but the channel is still
        // returned as an observable.
        if (oldFollowing != null) {
            final List<Channel2> newFollowing = new ArrayList(oldFollowing.size());

            for (final Channel2 channel : oldFollowing) {
                // Ids are compared, not objects, so every entry sharing the id is dropped,
                // duplicates included.
                if (!channel.getChannelId().equals(channelToRemove.getChannelId())) {
                    newFollowing.add(channel);
                }
            }

            FrequencyApplication.getNewSessionState().setUserFollowing(newFollowing);
            RX.CHANNEL_REMOVED.onNext(channelToRemove);
        }

        return Observable.from(channelToRemove);
    }
}
