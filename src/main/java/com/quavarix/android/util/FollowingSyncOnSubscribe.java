/*
 * On subscription, stores the given list as the session's followed channels, starts a follow
 * request for that same list, then emits the list once and completes.
 */
package com.quavarix.android.util;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.event.RX;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class FollowingSyncOnSubscribe implements Observable.OnSubscribe {
    final FollowingSyncFunc syncFunc;
    final List following;

    FollowingSyncOnSubscribe(FollowingSyncFunc syncFunc, List following) {
        this.syncFunc = syncFunc;
        this.following = following;
    }

    @Override
    public void call(Object subscriber1) {
        Subscriber subscriber = (Subscriber)subscriber1;
        try {
            FrequencyApplication.getNewSessionState().setUserFollowing(following);
            // The request's result is not awaited: ChannelsAddedAction handles its success and
            // RX.logError its failure, so the subscriber gets the list before the server answers.
            syncFunc.service.api.followChannels(this.following).subscribe(new ChannelsAddedAction(this), RX.logError("Tunewave/FollowingUtil"));
            subscriber.onNext(following);    // the exception will be passed along to subscriber.onError
            subscriber.onCompleted();
        } catch (Throwable t) {
            subscriber.onError(t);
        }
    }
}
