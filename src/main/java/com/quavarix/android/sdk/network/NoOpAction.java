package com.quavarix.android.sdk.network;

import rx.functions.Action1;

/**
 * no-op action
 */
final class NoOpAction<T> implements Action1<T> {
	final FrequencyClient service;
	
	/**
	 * @param service the owner
	 */
	NoOpAction(FrequencyClient service) {
		this.service = service;
	}
	
	/**
	 * Does nothing with the value; passing it where an Action1 is required lets a caller ignore
	 * emissions without writing an inline anonymous class.
	 */
	@Override
	public void call(T value) {
		// no-op
	}
}
