package com.quavarix.android.fragment;

/**
 * Maps swipe gestures to the next and previous post, and hidden controls to full-screen controls.
 */
final class PlayerSwipeListener implements SwipeGestureListener {
    final PostWatch watch;

    PlayerSwipeListener(PostWatch watch) {
        this.watch = watch;
    }

    @Override
    public void onControlsHidden() {
        // Outside full screen, hidden controls change nothing here.
        if (watch.isFullScreen()) {
            watch.showFullScreenControls();
        }
    }

    @Override
    public void onSwipeUp() {
        watch.playerListener.playNextPost();
    }

    @Override
    public void onSwipeDown() {
        watch.playerListener.playPreviousPost();
    }
}
