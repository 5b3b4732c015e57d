/*
 * getChannelVideos uses this to turn the response stream of a channel's video page into an
 * Observable that decodes it as a ContentPage on subscription.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.ContentPage;

import java.io.InputStream;

import rx.Observable;
import rx.functions.Func1;

final class VideoPageObjectMapper implements Func1<InputStream, Observable<ContentPage>> {
    final FrequencyClient client;

    VideoPageObjectMapper(FrequencyClient frequencyClient) {
        this.client = frequencyClient;
    }

    @Override
    public final Observable<ContentPage> call(InputStream stream) {
        return Observable.create(new VideoPageObjectOnSubscribe(this,stream));
    }
}
