/*
 * FrequencyClient.unfollowChannel uses this after the DELETE request; it maps the response into an
 * Observable that yields the channel that was unfollowed.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Channel2;

import java.io.InputStream;

import rx.Observable;
import rx.functions.Func1;

final class ChannelUnfollowMapper implements Func1<InputStream, Observable<Channel2>> {
    final FrequencyClient client;
    /**
     * Set from unfollowChannel's argument and emitted later as the result.
     */
    final Channel2 channel;
    ChannelUnfollowMapper(FrequencyClient frequencyClient, Channel2 channel2) {
        this.client = frequencyClient;
        this.channel = channel2;
    }

    @Override
    public final Observable<Channel2> call(InputStream stream) {
        return Observable.create(new ChannelUnfollowOnSubscribe(this));
    }
}
