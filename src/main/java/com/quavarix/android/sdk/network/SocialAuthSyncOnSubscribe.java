/*
 * On subscription, caches the session, sets its access token on the web service, then emits it
 * once and completes; an Exception from either step is passed to onError.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class SocialAuthSyncOnSubscribe implements OnSubscribe<Session2> {

	final SocialAuthSyncMapper parent;
	final Session2 session;
	
	SocialAuthSyncOnSubscribe(SocialAuthSyncMapper parent, Session2 session) {
		this.parent = parent;
		this.session = session;
	}
	
	@Override
	public void call(Subscriber<? super Session2> subscriber) {
		try {
			// Same steps as AuthSyncOnSubscribe: cache first, then set the token, then emit once
			// and complete.
			parent.owner.sessionCache.setDevice(session);
			// This runs only after the cache write succeeds, so a failed write leaves the web
			// service token unchanged.
			parent.owner.webService.setAuthToken(session.getToken().getTokenAccess());
			
			subscriber.onNext(session);
			subscriber.onCompleted();
			
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
}
