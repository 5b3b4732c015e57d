/*
 * Replaces the session's followed channels with a refreshed list and publishes a
 * FollowingRefreshedEvent carrying both the new and the previous list on RX.FOLLOWING_REFRESHED.
 */
package com.quavarix.android.util;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.event.FollowingRefreshedEvent;
import com.quavarix.android.event.RX;
import com.quavarix.sdk.model.Channel2;

import java.util.List;

import rx.util.functions.Action1;

final class StoreRefreshedFollowingAction implements Action1<List<Channel2>> {
    final FollowingUtil service;

    StoreRefreshedFollowingAction(FollowingUtil service) {
        this.service = service;
    }

    @Override
    public void call(final List<Channel2> channels) {
        // Read before the set so the event can carry the prior list.
        List<Channel2> oldValue = FrequencyApplication.getNewSessionState().getUserFollowing();
        FrequencyApplication.getNewSessionState().setUserFollowing(channels);
        // Re-read instead of reusing channels, so the event holds the value as the session state
        // returns it.
        List<Channel2> newValue = FrequencyApplication.getNewSessionState().getUserFollowing();
        FollowingRefreshedEvent event = new FollowingRefreshedEvent(newValue, oldValue);
        RX.FOLLOWING_REFRESHED.onNext(event);
    }
}
