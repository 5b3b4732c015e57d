package com.quavarix.android.fragment;

/**
 * Runs the base showPlayControls on the main thread.
 */
final class ControlsPlayRunnable implements Runnable {
    final PlayerControlsFragment fragment;

    ControlsPlayRunnable(PlayerControlsFragment parent) {
        super();

        this.fragment = parent;
    }

    @Override
    public final void run() {
        fragment.superShowPlayControls();
    }
}
