/*
 * Emits the unfollowed channel held by the mapper and completes; no response data is decoded, so
 * the subscriber gets back the object passed to unfollowChannel.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Channel2;

import rx.Observable;
import rx.Subscriber;

final class ChannelUnfollowOnSubscribe implements Observable.OnSubscribe<Channel2> {
    final ChannelUnfollowMapper mapper;

    ChannelUnfollowOnSubscribe(ChannelUnfollowMapper channelUnfollowMapper) {
        this.mapper = channelUnfollowMapper;
    }

    @Override
    public final void call(Subscriber<? super Channel2> subscriber) {
        subscriber.onNext(this.mapper.channel);
        subscriber.onCompleted();
    }
}
