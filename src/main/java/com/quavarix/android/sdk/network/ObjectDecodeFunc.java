/*
 * Turns each InputStream into a deferred Observable that, once subscribed, decodes it through
 * ObjectDecodeOnSubscribe and the client's webService as a single object of the stored type.
 */
package com.quavarix.android.sdk.network;

import java.io.InputStream;

import rx.Observable;
import rx.functions.Func1;

final class ObjectDecodeFunc implements Func1<InputStream, Observable<?>> {
    final FrequencyClient service;
    final Class type;

    ObjectDecodeFunc(FrequencyClient service, Class type) {
        this.service = service;
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable call(final InputStream ins) {
        return Observable.create(new ObjectDecodeOnSubscribe(this, ins));
    }
}
