package com.quavarix.android.fragment;

/**
 * Thread that asks the controls listener to show the panel, started after an upward fling.
 */
final class PlayerShowPanelThread extends Thread {
    final PlayerGestureListener gestureListener;

    PlayerShowPanelThread(PlayerGestureListener param) {
        super();

        this.gestureListener = param;
    }

    @Override
    public final void run() {
        gestureListener.controls.playbackListener.onSwipeUp();
    }
}
