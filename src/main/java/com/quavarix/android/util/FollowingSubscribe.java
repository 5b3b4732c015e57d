/*
 * On each subscription, emits FollowingUtil.getDefaultChannels() as a single item and then
 * completes, so every subscriber triggers its own call.
 */
package com.quavarix.android.util;

import rx.Observable;
import rx.Subscriber;

final class FollowingSubscribe implements Observable.OnSubscribe {
    FollowingSubscribe() {
    }

    @Override
    public final void call(final Object o) {
        Subscriber subscriber = (Subscriber) o;

        subscriber.onNext(FollowingUtil.getDefaultChannels());
        subscriber.onCompleted();
    }
}
