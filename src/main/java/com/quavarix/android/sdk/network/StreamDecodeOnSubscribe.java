/*
 * On subscription, decodes the stream into a UserAccount, attaches it to the session read from the
 * cache, writes that session back, then emits the account once and completes; any Throwable goes
 * to onError.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.model.UserAccount;

import java.io.InputStream;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class StreamDecodeOnSubscribe implements OnSubscribe<UserAccount> {

	final StreamDecodeMapper parent;
	final InputStream stream;
	
	StreamDecodeOnSubscribe(StreamDecodeMapper parent, InputStream stream) {
		this.parent = parent;
		this.stream = stream;
	}
	
	@Override
	public void call(Subscriber<? super UserAccount> subscriber) {
		try {
			UserAccount userAccount = parent.owner.webService.decodeObject(stream, UserAccount.class);
			// If getDevice returns null, setUserAccount throws and the decoded account is reported
			// through onError instead of being emitted.
			Session2 session = parent.owner.sessionCache.getDevice();
			session.setUserAccount(userAccount);
			parent.owner.sessionCache.setDevice(session);
			
			subscriber.onNext(userAccount);
			subscriber.onCompleted();
			
		} catch (Throwable e) {
			subscriber.onError(e);
		}
		
	}
}
