package com.quavarix.android.util;

import android.app.Activity;
import android.os.Parcelable;

/**
 * The UndoBarBuilder provides convenience function to create an undo style
 * notification popup.
 */
public final class UndoBarBuilder {

	/**
	 * Show the undo notification on this activity.
	 */
	private final Activity activity;

	/**
	 * The message displayed in the undo bar.
	 */
	private CharSequence message;

	/**
	 * The listener that will be notified when undo is tapped or when the undo
	 * notification disappears.
	 */
	private UndoListener listener;

	/**
	 * Saved state of the undo bar.
	 */
	private Parcelable savedState;

	/**
	 * The duration of the undo notification in milliseconds.
	 */
	private int duration = 5000;

	/**
	 * The fade duration of the undo notification in milliseconds.
	 */
	private int fadeDuration = 300;

	/**
	 * Creates a new undo builder to build an undo popup notification on the
	 * passed activity.
	 * 
	 * @param activity
	 *            The activity.
	 */
	public UndoBarBuilder(final Activity activity) {
		this.activity = activity;
	}

	/**
	 * Sets the message of the undo bar.
	 * 
	 * @param string
	 *            The message.
	 * @return An instance of this builder for chaining.
	 */
	public UndoBarBuilder setMessage(final CharSequence string) {
		message = string;
		return this;
	}

	/**
	 * Sets the listener which will be notified when undo is tapped or when the
	 * notification disapears.
	 * 
	 * @param newListener
	 *            The listener.
	 * @return An instance of this builder for chaining.
	 */
	public UndoBarBuilder setListener(final UndoListener newListener) {
		listener = newListener;
		return this;
	}

	/**
	 * Builds the undo popup and displays it to the user.
	 */
	public void show() {
		// Each show() builds a fresh UndoBar, so one builder can display several bars; savedState,
		// duration (5000 ms) and fadeDuration (300 ms) keep their field values because no setter
		// here changes them.
		final UndoBar undoBar = new UndoBar(activity);
		undoBar.setListener(listener);
		undoBar.setSavedState(savedState);
		undoBar.setMessage(message);
		undoBar.setDuration(duration);
		undoBar.setFadeDuration(fadeDuration);
		// The bar is shown only after every setting is applied, so it never appears without its
		// listener, message or timing.
		undoBar.show();
	}
}
