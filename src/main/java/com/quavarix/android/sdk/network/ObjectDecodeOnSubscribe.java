/*
 * Performs the decode for ObjectDecodeFunc at subscribe time, reading the type and client held by
 * the parent.
 */
package com.quavarix.android.sdk.network;

import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;

final class ObjectDecodeOnSubscribe implements Observable.OnSubscribe {
    final ObjectDecodeFunc parent;
    final InputStream ins;

    ObjectDecodeOnSubscribe(ObjectDecodeFunc parent, InputStream ins) {
        this.parent = parent;
        this.ins = ins;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object rawSubscriber) {
        Subscriber sub = (Subscriber) rawSubscriber;

        // Emits one decoded object and completes, or reports any decoding exception through
        // onError with no onCompleted.
        try {
            sub.onNext(parent.service.webService.decodeObject(ins, parent.type));
            sub.onCompleted();
        } catch (Exception e) {
            sub.onError(e);
        }
    }
}
