package com.quavarix.android.sdk.network;

import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

final class RetryClickListener implements android.content.DialogInterface.OnClickListener {

	final DialogShower parent;
	
	RetryClickListener(DialogShower parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		Log.i("Frequency/DialogNetworkErrorHandler",
				"Retry network connection clicked");
		// The queue is swapped under the lock so new failures during the loop go into a fresh list
		// and may open a new dialog.
		synchronized (parent.owner.lock) {
			// reset dialog to null
			parent.owner.dialog = null;

			// copy the callbacks
			List<Runnable> callbacks = new ArrayList<Runnable>(
					parent.owner.pendingCallbacks);

			// reset the callback queue
			parent.owner.pendingCallbacks = new ArrayList<Runnable>();

			// loop through the callbacks and rerun them
			for (Runnable task : callbacks) {
				// Tasks run on the UI thread while holding the lock; a long task delays enqueue
				// calls from other threads.
				task.run();
			}
		}
		
	}
}
