/*
 * Reissues the failed request for the same subscriber, so the retried result reaches the original
 * caller.
 */
package com.quavarix.android.sdk.network;

final class RetryRunnable implements Runnable {
	
	final RequestRunnable parent;
	
	RetryRunnable(RequestRunnable parent) {
		this.parent = parent;
	}
	
	/**
	 * retries the request
	 */
	@Override
	public void run() {
		FrequencyClient.enqueueRequest(parent.owner, parent.subscriber, parent.request);
	}
}
