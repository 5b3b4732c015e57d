package com.quavarix.android.fragment;

/**
 * Runs the base onSeekStart on the main thread after a seek.
 */
final class ControlsHideRunnable implements Runnable {
    final PlayerControlsFragment fragment;

    ControlsHideRunnable(PlayerControlsFragment parent) {
        super();

        this.fragment = parent;
    }

    @Override
    public final void run() {
        fragment.superOnSeekStart();
    }
}
