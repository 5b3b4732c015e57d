package com.quavarix.android.fragment;

/**
 * Thread that reports a swipe up (the next post) to the controls listener, started after an
 * upward fling.
 */
final class SwipeUpThread extends Thread {
    final PlayerGestureListener gestureListener;

    SwipeUpThread(PlayerGestureListener gestureListener) {
        super();

        this.gestureListener = gestureListener;
    }

    @Override
    public final void run() {
        // Called off the UI thread. The controls and their listener must be non-null by the time
        // this runs.
        gestureListener.controls.playbackListener.onSwipeUp();
    }
}
