package com.quavarix.android.fragment;

/**
 * Runs the base onControlsShown on the main thread.
 */
final class ControlsShowRunnable implements Runnable {
    final PlayerControlsFragment fragment;

    ControlsShowRunnable(PlayerControlsFragment parent) {
        super();

        this.fragment = parent;
    }

    @Override
    public final void run() {
        fragment.superOnControlsShown();
    }
}
