package com.quavarix.android.sdk.network;

/**
 * implemented by the error dialog
 */
public interface ErrorDialogQueue {

	/**
	 * enqueues a task to run
	 * 
	 * @param callback to run
	 */
	void enqueue(Runnable callback);
}
