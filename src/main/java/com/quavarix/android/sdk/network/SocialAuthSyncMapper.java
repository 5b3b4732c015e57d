/*
 * Maps each session to an Observable that, when subscribed, caches the session and sets its access
 * token on the web service.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

final class SocialAuthSyncMapper implements Func1<Session2, Observable<Session2>> {

	final FrequencyClient owner;
	
	SocialAuthSyncMapper(FrequencyClient owner) {
		this.owner = owner;
	}
	
	@Override
	public Observable<Session2> call(Session2 session) {
		return Observable.create(new SocialAuthSyncOnSubscribe(this, session));
	}
}
