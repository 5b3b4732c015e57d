/*
 * Logs each throwable at error level under the given tag, with its message and stack trace.
 */
package com.quavarix.android.sdk.network;

import android.util.Log;

import rx.functions.Action1;

final class ErrorLogger implements Action1<Throwable> {

	final String tag;
	
	ErrorLogger(String tag) {
		this.tag = tag;
	}
	
	@Override
	public void call(Throwable error) {
		Log.e(tag, error.getMessage(), error);
	}
}
