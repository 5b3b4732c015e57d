package com.quavarix.android.fragment;

/**
 * Swipe direction; UP plays the next post, DOWN the previous one.
 */
enum SwipeDirection {
    UP,
    DOWN,
}
