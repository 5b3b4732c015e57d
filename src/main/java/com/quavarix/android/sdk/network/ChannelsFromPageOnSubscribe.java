/*
 * Decodes the response as a ContentPage and emits the page's channel list as getChannels returns
 * it, then completes.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ContentPage;

import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ChannelsFromPageOnSubscribe implements Observable.OnSubscribe<List<Channel2>> {
    final ChannelsFromPageMapper mapper;
    final InputStream stream;
    ChannelsFromPageOnSubscribe(ChannelsFromPageMapper channelsFromPageMapper, InputStream inputStream) {
        this.mapper = channelsFromPageMapper;
        this.stream = inputStream;
    }

    @Override
    public final void call(Subscriber<? super List<Channel2>> subscriber) {
        // The whole page is decoded, but only its channels are passed on; other page fields are
        // dropped.
        ContentPage contentPage = mapper.client.webService.decodeObject(stream,ContentPage.class);
        // The list is emitted as the page holds it, so a null from getChannels reaches onNext
        // unchanged.
        subscriber.onNext(contentPage.getChannels());
        subscriber.onCompleted();
    }
}
