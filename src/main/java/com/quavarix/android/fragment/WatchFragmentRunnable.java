package com.quavarix.android.fragment;

/**
 * Posted runnable that runs the inherited showFullScreenControls.
 */
final class WatchFragmentRunnable implements Runnable {

    final WatchFragment fragment;

    WatchFragmentRunnable(WatchFragment watchFragment) {
        this.fragment = watchFragment;
    }

    @Override
    public void run() {
        fragment.superShowFullScreenControls();
    }
}
