/*
 * Subscribing emits nothing and never terminates, so a network error that EmptyMapper maps here
 * produces no item, completion or error.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.sdk.model.Session2;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

final class EmptyOnSubscribe implements OnSubscribe<Session2> {
	
	final EmptyMapper parent;
	
	EmptyOnSubscribe(EmptyMapper parent) {
		this.parent = parent;
	}
	
	@Override
	public void call(Subscriber<? super Session2> subscriber) {
	}
}
