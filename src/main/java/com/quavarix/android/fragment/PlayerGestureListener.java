package com.quavarix.android.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handles player gestures: a vertical fling reports a swipe up or down, and a single tap toggles
 * the controls.
 */
final class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
    final PlayerControls controls;

    PlayerGestureListener(PlayerControls controls) {
        super();

        this.controls = controls;
    }

    @Override
    public final boolean onDown(final MotionEvent e) {
        // Returning true on down is needed for the detector to report later fling and tap events.
        return true;
    }

    @Override
    public final boolean onFling(final MotionEvent event1, final MotionEvent e2, final float velocityX, final float velocityY) {
        final float y1 = event1.getY();
        final float y2 = e2.getY();
        final float vel = Math.abs(velocityY);
        final int minDistance = 120;
        final int minVelocity = 200;
        // Upward fling: the finger moves more than 120 px up at over 200 px/s; for example 400 to
        // 250 is 150 px.
        if (y1 - y2 > minDistance && vel > minVelocity) {
            // Runs on a new thread, so the swipe handler must not touch views directly.
            new SwipeUpThread(this).start();
        } else if (y2 - y1 > minDistance && vel > minVelocity) {
            new SwipeDownThread(this).start();
        }
        // Returns false so the fling is not marked as handled, whichever branch ran.
        return false;
    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent e) {
        // Taps do nothing while the controls view is GONE; an INVISIBLE view can still be toggled.
        if (controls.getView().getVisibility() != View.GONE) {
            PlayerControls.toggleControls(controls);
        }
        return true;
    }
}
