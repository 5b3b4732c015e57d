package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Observable;
import rx.functions.Func1;

final class EmptyMapper implements Func1<Object, Observable<Session2>> {

	final FrequencyClient owner;
	
	EmptyMapper(FrequencyClient owner) {
		this.owner = owner;
	}
	
	@Override
	public Observable<Session2> call(Object error) {
		// Network errors, which the retry dialog handles, stay silent here; any other error, such
		// as an ApiException, goes on to the subscriber.
		if (!(error instanceof UnknownHostException || error instanceof SocketTimeoutException || error instanceof ConnectException)) {
			return Observable.error((Throwable) error);
		}
		return Observable.create(new EmptyOnSubscribe(this));
	}
}
