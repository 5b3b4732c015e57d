package com.quavarix.android.fragment;

/**
 * Thread that asks the controls listener to hide the panel, started after a downward fling.
 */
final class PlayerHidePanelThread extends Thread {
    final PlayerGestureListener gestureListener;

    PlayerHidePanelThread(PlayerGestureListener param) {
        super();

        this.gestureListener = param;
    }

    @Override
    public final void run() {
        gestureListener.controls.playbackListener.onSwipeDown();
    }
}
