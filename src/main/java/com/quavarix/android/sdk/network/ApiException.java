package com.quavarix.android.sdk.network;

/**
 * An answer of the service with a status outside 2xx; the message is the body the service sent.
 */
public final class ApiException extends RuntimeException {
	/**
	 * Kept separate from the message so callers can branch on the code, for example 401 against
	 * 500.
	 */
	private final int statusCode;

	/**
	 * Unchecked, so it can pass through Rx callbacks and lambdas without being declared.
	 */
	public ApiException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}

	public final int getStatusCode() {
		return statusCode;
	}
}
