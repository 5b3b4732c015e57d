package com.quavarix.android.fragment;

/**
 * Runs the base onControlsHidden on the main thread.
 */
final class ControlsHideRunnable implements Runnable {
    final PlayerControlsFragment fragment;

    ControlsHideRunnable(PlayerControlsFragment parent) {
        super();

        this.fragment = parent;
    }

    @Override
    public final void run() {
        fragment.superOnControlsHidden();
    }
}
