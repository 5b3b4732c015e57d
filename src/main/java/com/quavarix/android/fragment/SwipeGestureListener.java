package com.quavarix.android.fragment;

/**
 * Callbacks from the player swipe gesture detector.
 */
public interface SwipeGestureListener {

    void onShowControls();

    void onSwipeUp();

    void onSwipeDown();
}
