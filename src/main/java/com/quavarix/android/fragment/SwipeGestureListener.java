/*
 * Callbacks for player gestures: a swipe up, a swipe down, and the controls being hidden.
 */
package com.quavarix.android.fragment;

public interface SwipeGestureListener {

    void onControlsHidden();

    void onSwipeUp();

    void onSwipeDown();
}
