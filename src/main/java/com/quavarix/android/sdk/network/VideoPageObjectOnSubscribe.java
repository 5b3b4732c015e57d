/*
 * Decodes the response stream as one ContentPage and emits the whole page, then completes; callers
 * of getChannelVideos receive it unchanged.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.ContentPage;

import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;

final class VideoPageObjectOnSubscribe implements Observable.OnSubscribe<ContentPage> {
    final VideoPageObjectMapper mapper;
    final InputStream stream;

    VideoPageObjectOnSubscribe(VideoPageObjectMapper videoPageObjectMapper, InputStream inputStream) {
        this.mapper = videoPageObjectMapper;
        this.stream = inputStream;
    }
    @Override
    public final void call(Subscriber<? super ContentPage> subscriber) {
        ContentPage contentPage = mapper.client.webService.decodeObject(this.stream,ContentPage.class);
        // Emission and completion happen synchronously inside call, one page per subscription.
        subscriber.onNext(contentPage);
        subscriber.onCompleted();
    }
}
