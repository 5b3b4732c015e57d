/*
 * Decodes the captured stream when the Observable is subscribed, using the parent's client
 * webService with Video as the element type.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Video;

import java.io.InputStream;

import rx.Observable;
import rx.Subscriber;

final class ListDecodeOnSubscribe implements Observable.OnSubscribe {
    final ListDecodeFunc parent;
    final InputStream ins;

    ListDecodeOnSubscribe(ListDecodeFunc parent, InputStream ins) {
        this.parent = parent;
        this.ins = ins;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void call(Object rawSubscriber) {
        Subscriber sub = (Subscriber) rawSubscriber;
        // Emits the decoded list once and then completes; any exception from decoding goes to
        // onError instead, so onCompleted never follows a failure.
        try {
            sub.onNext(parent.service.webService.decodeList(ins, Video.class));
            sub.onCompleted();
        } catch (Exception e) {
            sub.onError(e);
        }
    }
}
