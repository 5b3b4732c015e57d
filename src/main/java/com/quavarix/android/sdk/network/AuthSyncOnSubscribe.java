/*
 * On subscription, stores the session in the owner's session cache, then sets its access token on
 * the web service, emits the session once and completes; an Exception from either step goes to
 * onError instead.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class AuthSyncOnSubscribe implements OnSubscribe<Session2> {

	final AuthSyncMapper parent;
	final Session2 session;
	
	AuthSyncOnSubscribe(AuthSyncMapper parent, Session2 session) {
		this.parent = parent;
		this.session = session;
	}
	
	@Override
	public void call(Subscriber<? super Session2> subscriber) {
		try {
			parent.owner.sessionCache.setDevice(session);
			parent.owner.webService.setAuthToken(session.getToken().getTokenAccess());
			
			subscriber.onNext(session);
			subscriber.onCompleted();
			
		} catch (Exception e) {
			subscriber.onError(e);
		}
	}
}
