/*
 * Turns each response InputStream into a deferred Observable whose ListDecodeOnSubscribe decodes
 * the stream as a Video list through the owning client's webService.
 */
package com.quavarix.android.sdk.network;

import java.io.InputStream;

import rx.Observable;
import rx.functions.Func1;

final class ListDecodeFunc implements Func1<InputStream, Observable<?>> {
    final FrequencyClient service;

    ListDecodeFunc(FrequencyClient service) {
        this.service = service;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Observable call(final InputStream ins) {
        return Observable.create(new ListDecodeOnSubscribe(this, ins));
    }
}
