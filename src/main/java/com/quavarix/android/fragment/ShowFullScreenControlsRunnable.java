/*
 * Posted by WatchFragment.showFullScreenControls; run executes the inherited full-screen controls
 * code on the main thread through superShowFullScreenControls.
 */
package com.quavarix.android.fragment;

final class ShowFullScreenControlsRunnable implements Runnable {

    final WatchFragment fragment;

    ShowFullScreenControlsRunnable(WatchFragment watchFragment) {
        this.fragment = watchFragment;
    }

    @Override
    public void run() {
        fragment.superShowFullScreenControls();
    }
}
