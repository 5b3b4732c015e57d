package com.quavarix.android.fragment;

/**
 * Runs the base hidePlayControls on the main thread.
 */
final class ControlsPauseRunnable implements Runnable {
    final PlayerControlsFragment fragment;

    ControlsPauseRunnable(PlayerControlsFragment parent) {
        super();

        this.fragment = parent;
    }

    @Override
    public final void run() {
        fragment.superHidePlayControls();
    }
}
