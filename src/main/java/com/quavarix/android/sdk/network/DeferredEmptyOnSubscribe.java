/*
 * Subscribing never calls onNext, onCompleted or onError, so an Observable built on this stays
 * silent and never terminates.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class DeferredEmptyOnSubscribe implements OnSubscribe<Session2> {

	final FrequencyClient owner;
	
	DeferredEmptyOnSubscribe(FrequencyClient owner) {
		this.owner = owner;
	}
	
	@Override
	public void call(Subscriber<? super Session2> subscriber) {
		// do nothing
	}
}
