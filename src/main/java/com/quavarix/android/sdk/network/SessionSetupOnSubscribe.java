/*
 * On subscription, sets the client's auth token and device id from the session, caches the
 * session, then emits it once and completes; any Throwable is passed to onError.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class SessionSetupOnSubscribe implements OnSubscribe<Session2> {

	final SessionSetupMapper parent;
	final Session2 session;
	
	SessionSetupOnSubscribe(SessionSetupMapper parent, Session2 session) {
		this.parent = parent;
		this.session = session;
	}
	
	/**
	 * sets the auth token and device id and caches the session
	 */
	@Override
	public void call(Subscriber<? super Session2> subscriber) {
		try {
			// If getToken returns null, the resulting NullPointerException is caught below and
			// sent to onError before the device id or cache is touched.
			parent.owner.setAuthToken(session.getToken().getTokenAccess());
			parent.owner.setDeviceId(session.getDeviceId());
			parent.owner.sessionCache.setDevice(session);
			
			parent.owner.sessionCache.getDevice();
			
			subscriber.onNext(session);
			subscriber.onCompleted();
		}
		catch(Throwable e) {
			subscriber.onError(e);
		}
	}
}
