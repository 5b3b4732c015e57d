/*
 * Performs one web-service request, hands the response's input stream to the subscriber and
 * completes. On an unknown-host, socket-timeout or connection failure, when the owner has a
 * callback queue, it logs a warning and enqueues a RetryRunnable, so the subscriber gets no signal
 * until that retry runs.
 */
package com.quavarix.android.sdk.network;

import android.util.Log;

import com.quavarix.sdk.webservice.Request;
import com.quavarix.sdk.webservice.Response;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

final class RequestRunnable implements Runnable {

	final FrequencyClient owner;
	final Request request;
	final Subscriber subscriber;
	
	RequestRunnable(FrequencyClient owner, Request request,
			Subscriber subscriber) {
		this.owner = owner;
		this.request = request;
		this.subscriber = subscriber;
	}
	
	/**
	 * runs the request and handles the error
	 */
	@Override
	public void run() {
		try {
			Response response = owner.webService.performRequest(request);
			subscriber.onNext(response.getInputStream());
			subscriber.onCompleted();
		} catch (Exception exception) {
			// check for a network error
			boolean isNetworkError = exception instanceof UnknownHostException
					|| 
					exception instanceof SocketTimeoutException
					|| 
					exception instanceof ConnectException;

			// Any other exception, or a network failure while no callback queue is set, goes
			// straight to the subscriber's onError.
			if (isNetworkError && owner.callback != null) {

				Runnable retryRunnable = new RetryRunnable(this);
				Log.w(owner.errorTag, "Network error detected, attempting retry " + request.getEndpoint() + request.getPath(), exception);
				owner.callback.enqueue(retryRunnable);
				
			} else {
				subscriber.onError(exception);
			}
		}
		
	}
}
