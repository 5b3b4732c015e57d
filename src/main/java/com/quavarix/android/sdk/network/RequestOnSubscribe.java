package com.quavarix.android.sdk.network;

import com.quavarix.sdk.webservice.Request;

import java.io.InputStream;

import rx.Observable.OnSubscribe;
import rx.Subscriber;

/**
 * Performs the WebService request through the {@link FrequencyClient} for
 * each subscriber.
 * 
 */
final class RequestOnSubscribe implements OnSubscribe<InputStream> {

	final FrequencyClient owner;
	/**
	 * The same request object is passed for every subscriber.
	 */
	final Request request;
	
	/**
	 * creates the request subscriber
	 * 
	 * @param owner FrequencyClient
	 * @param request request to fire
	 */
	RequestOnSubscribe(FrequencyClient owner, Request request) {
		this.owner = owner;
		this.request = request;
	}

	/**
	 * performs the request for the subscriber
	 */
	@Override
	public void call(Subscriber<? super InputStream> subscriber) {
		// Each subscriber triggers its own request; nothing is shared between subscriptions.
		FrequencyClient.enqueueRequest(owner, subscriber, request);
	}
}
