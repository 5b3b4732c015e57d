package com.quavarix.android.fragment;

/**
 * Keeps both flags as they were when showControls was called and passes them to the base method on
 * the main thread.
 */
final class ControlsStateRunnable implements Runnable {

    final PlayerControlsFragment fragment;
    final boolean enabledState;
    final boolean prev;

    ControlsStateRunnable(PlayerControlsFragment parent, boolean enabledState, boolean prev) {
        super();

        this.fragment = parent;
        this.enabledState = enabledState;
        this.prev = prev;
    }

    @Override
    public final void run() {
        fragment.superShowControls(enabledState, prev);
    }
}
