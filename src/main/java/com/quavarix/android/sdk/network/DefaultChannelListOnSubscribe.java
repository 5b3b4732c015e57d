/*
 * Reads the response as a JSON list of Channel2 through the client's web service, emits it once
 * and completes; a Throwable anywhere in that sequence goes to onError.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Channel2;

import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class DefaultChannelListOnSubscribe implements Observable.OnSubscribe<List<Channel2>> {
    final DefaultChannelListMapper mapper;
    final InputStream stream;

    DefaultChannelListOnSubscribe(DefaultChannelListMapper channelListMapper,InputStream inputStream) {
        this.mapper = channelListMapper;
        this.stream=inputStream;
    }

    @Override
    public final void call(Subscriber<? super List<Channel2>> subscriber) {
        try {
            // The mapper's client supplies the web service, the one FrequencyClient takes from
            // WebService.getInstance() in its constructor.
            List<Channel2> channels = mapper.client.webService.decodeList(this.stream, Channel2.class);
            subscriber.onNext(channels);
            subscriber.onCompleted();
        } catch(Throwable t) {
            subscriber.onError(t);
        }
    }
}
