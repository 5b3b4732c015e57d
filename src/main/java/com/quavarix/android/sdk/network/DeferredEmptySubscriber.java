package com.quavarix.android.sdk.network;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class DeferredEmptySubscriber implements OnSubscribe<Clip> {

	final FrequencyClient owner;
	
	DeferredEmptySubscriber(FrequencyClient owner) {
		this.owner = owner;
	}
	
	/**
	 * Never emits, completes or errors.
	 */
	@Override
	public void call(Subscriber<? super Clip> t1) {
		// do nothing
	}
}
