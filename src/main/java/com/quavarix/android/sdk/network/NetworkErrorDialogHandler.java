package com.quavarix.android.sdk.network;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles network errors by queuing and issuing an error message dialog prompt
 * 
 */
public final class NetworkErrorDialogHandler implements ErrorDialogQueue {
	
	/**
	 * Null while no prompt is up; enqueue only posts a DialogShower when this is null, so queued
	 * retries share one dialog.
	 */
	AlertDialog dialog;
	/**
	 * Held weakly so this handler does not keep a destroyed activity alive; setActivity replaces
	 * it.
	 */
	WeakReference<Activity> activityRef;
	List<Runnable> pendingCallbacks = new ArrayList<Runnable>();
	/**
	 * Guards pendingCallbacks and dialog between enqueue on request threads and the Retry click on
	 * the UI thread.
	 */
	final Object lock = new Object();
	String message = "Network Problem Detected. Frequency can't access the internet. Please check your network settings and try again.";
	
	private NetworkErrorDialogHandler() {
		
	}
	
	/**
	 * Creates a dialog creator
	 * 
	 * @param activity the activity that the dialog will be presented in
	 */
	public NetworkErrorDialogHandler(Activity activity) {
		this.activityRef = new WeakReference<Activity>(activity);
	}
	
	/**
	 * queues the callback and shows the error dialog
	 * 
	 * @param callback that will trigger the task again after the dialog is closed
	 */
	@Override
	public final void enqueue(Runnable callback) {
		synchronized (lock) {
			// The callback is queued even when no dialog can be shown, so it waits for a later
			// prompt.
			pendingCallbacks.add(callback);
		
			// start the dialog
			if (dialog == null && activityRef.get() != null && !activityRef.get().isFinishing()){
				activityRef.get().runOnUiThread(new DialogShower(this));
			}
		}
	}
	
	/**
	 * dismisses the dialog if it exists
	 */
	public final void dismissDialog() {
		// Clears the reference only when the dialog is showing; a created but hidden dialog stays
		// and blocks new prompts.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}
	
	/**
	 * sets the activity context
	 * 
	 * @param activity to set
	 */
	public final void setActivity(Activity activity) {
		this.activityRef = new WeakReference<Activity>(activity);
	}

}
