package com.quavarix.android.fragment;

/**
 * Runs the base refreshPlayButton on the main thread.
 */
final class ControlsRefreshRunnable implements Runnable {
    final PlayerControlsFragment fragment;

    ControlsRefreshRunnable(PlayerControlsFragment parent) {
        super();

        this.fragment = parent;
    }

    @Override
    public final void run() {
        fragment.superRefreshPlayButton();
    }
}
