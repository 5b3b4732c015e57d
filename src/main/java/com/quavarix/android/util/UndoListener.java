package com.quavarix.android.util;

/**
 * A listener which will be notified whenever the user tapps undo or when the
 * notification disappears.
 */
public interface UndoListener {

	/**
	 * Called by the UndoBar when the undo is triggered, or when he already
	 * disappeared.
	 */
	void onAction();
}
