package com.quavarix.android.util;

import android.app.Activity;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.quavarix.android.R;

/**
 * An UndoBarView laid over the bottom of the activity's content. The listener runs only when the
 * button is tapped; otherwise the bar fades out after the duration and goes.
 */
public final class UndoBar implements View.OnClickListener, Runnable {
    private final Activity activity;
    private UndoListener listener;
    private Parcelable savedState;
    private CharSequence message;
    private int duration;
    private int fadeDuration;
    private ViewGroup content;
    private UndoBarView view;

    public UndoBar(final Activity activity) {
        this.activity = activity;
    }

    public void setListener(final UndoListener listener) {
        this.listener = listener;
    }

    public void setSavedState(final Parcelable savedState) {
        this.savedState = savedState;
    }

    public void setMessage(final CharSequence message) {
        this.message = message;
    }

    /**
     * Milliseconds before the fade starts; left at 0, the fade begins as soon as the posted
     * callback runs.
     */
    public void setDuration(final int duration) {
        this.duration = duration;
    }

    /**
     * Milliseconds of the fade-out animation.
     */
    public void setFadeDuration(final int fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    public void show() {
        content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Inflated with the content as parent for its layout params but not attached; addView
        // attaches it over the content.
        view = (UndoBarView) activity.getLayoutInflater().inflate(R.layout.undo_bar, content, false);
        view.setMessage(message);
        if (savedState != null) {
            view.onRestoreInstanceState(savedState);
        }
        view.setButtonListener(this);
        content.addView(view);
        // This object is the pending Runnable, so hide can cancel it with removeCallbacks and a
        // tap keeps the fade from starting.
        view.postDelayed(this, duration);
    }

    /**
     * The button: the bar goes at once and the listener runs.
     */
    @Override
    public void onClick(final View v) {
        hide();
        if (listener != null) {
            listener.onAction();
        }
    }

    /**
     * The duration is over: the bar fades out, then goes.
     */
    @Override
    public void run() {
        // The bar stays in place while it fades and is removed only when the animation ends.
        view.animate().alpha(0f).setDuration(fadeDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                hide();
            }
        });
    }

    private void hide() {
        view.removeCallbacks(this);
        content.removeView(view);
    }
}
