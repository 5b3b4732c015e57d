/*
 * Emits a session's followed-channel list as one item and then completes. The list is read when
 * each subscriber arrives, so later setUserFollowing calls are seen by later subscribers.
 */
package com.quavarix.android.entity;

import com.quavarix.android.sdk.entity.Channel;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class SessionStateOnSubscribe implements Observable.OnSubscribe<List<Channel>> {
    final SessionState state;


    SessionStateOnSubscribe(SessionState state) {
        this.state = state;
    }

    @Override
    public final void call(Subscriber<? super List<Channel>> subscriber) {
        subscriber.onNext(state.getUserFollowing());
        subscriber.onCompleted();
    }
}
