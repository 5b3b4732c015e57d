/*
 * Emits the mapper's stored channel once and completes; the response stream never reaches this
 * class, so the result is the same object the caller passed to followChannel.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Channel2;

import rx.Observable;
import rx.Subscriber;

final class ChannelFollowOnSubscribe implements Observable.OnSubscribe<Channel2> {
    final ChannelFollowMapper mapper;

    ChannelFollowOnSubscribe(ChannelFollowMapper channelFollowMapper) {
        this.mapper = channelFollowMapper;
    }

    @Override
    public final void call(Subscriber<? super Channel2> subscriber) {
        subscriber.onNext(this.mapper.channel);
        subscriber.onCompleted();
    }
}
