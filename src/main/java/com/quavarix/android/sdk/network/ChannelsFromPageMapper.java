/*
 * Maps the response of getCategoryChannels to an Observable of that category's channels, which are
 * read from a decoded ContentPage once subscribed.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Channel2;

import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ChannelsFromPageMapper implements Func1<InputStream, Observable<List<Channel2>>> {
    final FrequencyClient client;

    ChannelsFromPageMapper(FrequencyClient frequencyClient) {
        this.client = frequencyClient;
    }

    @Override
    public final Observable<List<Channel2>> call(InputStream stream) {
        // Construction only; nothing is decoded here.
        return Observable.create(new ChannelsFromPageOnSubscribe(this, stream));
    }
}
