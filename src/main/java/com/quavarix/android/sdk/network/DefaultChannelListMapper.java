/*
 * getDefaultChannels applies this to the APP endpoint's response, yielding an Observable that
 * decodes the application's default channels as a list on subscription.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Channel2;

import java.io.InputStream;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class DefaultChannelListMapper implements Func1<InputStream, Observable<List<Channel2>>> {
    final FrequencyClient client;

    DefaultChannelListMapper(FrequencyClient frequencyClient) {
        this.client = frequencyClient;
    }
    @Override
    public final Observable<List<Channel2>> call(InputStream stream) {
        // Stream and mapper are handed over; reading starts only on subscription.
        return Observable.create(new DefaultChannelListOnSubscribe(this, stream));
    }
}
