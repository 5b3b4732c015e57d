/*
 * Touch listener that hands every touch event to the controls' gesture detector and returns the
 * detector's result as whether the event was consumed.
 */
package com.quavarix.android.fragment;

import android.view.MotionEvent;
import android.view.View;

final class PlayerTouchListener implements View.OnTouchListener {
    final PlayerControls controls;

    PlayerTouchListener(PlayerControls controls) {
        super();

        this.controls = controls;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        return controls.gestureDetector.onTouchEvent(event);
    }
}
