/*
 * Emits a session's followed-channel list as one item and then completes. The list is read when a
 * subscriber arrives, so a later setUserFollowing is seen by later subscribers.
 */
package com.quavarix.android.entity;

import com.quavarix.sdk.model.Channel2;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class NewSessionStateOnSubscribe implements Observable.OnSubscribe<List<Channel2>> {
    final NewSessionState state;


    NewSessionStateOnSubscribe(NewSessionState state) {
        this.state = state;
    }

    @Override
    public final void call(Subscriber<? super List<Channel2>> subscriber) {
        subscriber.onNext(state.getUserFollowing());
        subscriber.onCompleted();
    }
}
