package com.quavarix.android.fragment;

/**
 * Thread that reports a swipe down (the previous post) to the controls listener, started after a
 * downward fling.
 */
final class SwipeDownThread extends Thread {
    /**
     * A Thread can be started only once, so each fling needs a new instance.
     */
    final PlayerGestureListener gestureListener;

    SwipeDownThread(PlayerGestureListener gestureListener) {
        super();

        this.gestureListener = gestureListener;
    }

    @Override
    public final void run() {
        // Runs on this new thread, not the UI thread, so onSwipeDown must cope with a background
        // caller.
        gestureListener.controls.playbackListener.onSwipeDown();
    }
}
