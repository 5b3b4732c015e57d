/*
 * Maps each response stream to an Observable that, when subscribed, decodes a user account from it
 * and stores it on the cached session.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.UserAccount;

import java.io.InputStream;

import rx.Observable;
import rx.functions.Func1;

final class StreamDecodeMapper implements Func1<InputStream, Observable<UserAccount>> {

	final FrequencyClient owner;
	
	StreamDecodeMapper(FrequencyClient owner) {
		this.owner = owner;
	}
	
	@Override
	public Observable<UserAccount> call(InputStream stream) {
		return Observable.create(new StreamDecodeOnSubscribe(this, stream));
	}
}
