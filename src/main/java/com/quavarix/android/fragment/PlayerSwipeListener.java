package com.quavarix.android.fragment;

/**
 * Maps swipe gestures to reconnect and disconnect, and taps to full-screen controls.
 */
final class PlayerSwipeListener implements SwipeGestureListener {
    final PostWatch watch;

    PlayerSwipeListener(PostWatch watch) {
        this.watch = watch;
    }

    @Override
    public void onShowControls() {
        // Taps outside full screen do nothing here.
        if (watch.isFullScreen()) {
            watch.showFullScreenControls();
        }
    }

    @Override
    public void onSwipeUp() {
        watch.playerListener.reconnect();
    }

    @Override
    public void onSwipeDown() {
        watch.playerListener.disconnect();
    }
}
