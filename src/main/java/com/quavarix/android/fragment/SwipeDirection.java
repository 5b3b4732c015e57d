package com.quavarix.android.fragment;

/**
 * Swipe direction; UP reconnects, DOWN disconnects.
 */
enum SwipeDirection {
    UP,
    DOWN,
}
