/*
 * Feeds getSubscribedChannels: maps the response stream of the user's channels to an Observable
 * that decodes it as a list of Channel2 on subscription.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Channel2;

import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ChannelListMapper implements Func1<InputStream, Observable<List<Channel2>>> {
    final FrequencyClient client;

    ChannelListMapper(FrequencyClient frequencyClient) {
        this.client = frequencyClient;
    }

    @Override
    public final Observable<List<Channel2>> call(InputStream stream) {
        // The stream is held, not read, until the created Observable is subscribed.
        return Observable.create(new ChannelListOnSubscribe(this, stream));
    }
}
