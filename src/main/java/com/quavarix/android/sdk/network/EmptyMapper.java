package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

final class EmptyMapper implements Func1<Object, Observable<Session2>> {

	final FrequencyClient owner;
	
	EmptyMapper(FrequencyClient owner) {
		this.owner = owner;
	}
	
	@Override
	public Observable<Session2> call(Object t1) {
		// The input is ignored; the resulting observable never emits.
		return Observable.create(new EmptySubscriber(this));
	}
}
