package com.quavarix.android.sdk.network;

/**
 * A request refused by the client before it is sent.
 */
public final class ServiceError extends Exception {
	/**
	 * Null until setErrorMessage is called, and getMessage then returns null.
	 */
	private String errorMessage;

	public final void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	@Override
	public String getMessage() {
		// Replaces the inherited message; only setErrorMessage decides what callers see.
		return errorMessage;
	}
}
