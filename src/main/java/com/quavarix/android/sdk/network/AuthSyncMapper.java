package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

/**
 * Caches the session and sets its auth token on the web service.
 *
 */
final class AuthSyncMapper implements Func1<Session2, Observable<Session2>> {
	
	final FrequencyClient owner;
	
	AuthSyncMapper(FrequencyClient owner) {
		this.owner = owner;
	}
	
	@Override
	public Observable<Session2> call(final Session2 session) {
		// The session is cached and its token applied only when the result is subscribed.
		return Observable.create(new AuthSyncOnSubscribe(this, session));
	}
}
