package com.quavarix.android.fragment;

/**
 * Thread that reports a swipe down (the previous post) to the controls listener, started after a
 * downward fling.
 */
final class SwipeDownThread extends Thread {
    final PlayerGestureListener gestureListener;

    SwipeDownThread(PlayerGestureListener param) {
        super();

        this.gestureListener = param;
    }

    @Override
    public final void run() {
        gestureListener.controls.playbackListener.onSwipeDown();
    }
}
