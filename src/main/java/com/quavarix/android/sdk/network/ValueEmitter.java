/*
 * Emits the stored session to each subscriber and then completes, so every subscription receives
 * the same session object.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class ValueEmitter implements OnSubscribe<Session2> {

	final FrequencyClient owner;
	final Session2 session;
	
	ValueEmitter(FrequencyClient owner, Session2 session) {
		this.owner = owner;
		this.session = session;
	}
	
	@Override
	public void call(Subscriber<? super Session2> subscriber) {
		subscriber.onNext(session);
		subscriber.onCompleted();
	}
}
