/*
 * Runs on the UI thread through enqueue and shows the owner's retry alert, but only when no dialog
 * exists and the weakly held activity is alive and not finishing.
 */
package com.quavarix.android.sdk.network;

import android.app.AlertDialog;

final class DialogShower implements Runnable {

	final NetworkErrorDialogHandler owner;
	
	DialogShower(NetworkErrorDialogHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// check if the dialog needs to be created
		if (owner.dialog == null && owner.activityRef.get() != null && !owner.activityRef.get().isFinishing()) {

			// create the dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(
					owner.activityRef.get())
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setMessage(owner.message)
					.setPositiveButton("Retry", new RetryClickListener(this));
			// With cancel disabled, the back key cannot close the alert.
			builder.setCancelable(false);

			// Keeping the dialog on the owner makes later enqueue calls skip showing another one
			// until Retry resets it to null.
			owner.dialog = builder.create();
			owner.dialog.show();
		}
		
	}
}
