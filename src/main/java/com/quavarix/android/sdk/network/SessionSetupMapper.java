/*
 * Maps each session to an Observable that, when subscribed, applies the session's token and device
 * id to the client and caches it.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

final class SessionSetupMapper implements Func1<Session2, Observable<Session2>> {
	
	final FrequencyClient owner;
	
	SessionSetupMapper(FrequencyClient owner) {
		this.owner = owner;
	}
	
	@Override
	public Observable<Session2> call(final Session2 session) {
		return Observable.create(new SessionSetupOnSubscribe(this, session));
	}
}
