package com.quavarix.android.fragment;

/**
 * Runnable that fades the player controls out when it runs; posted for their auto-hide.
 */
final class AutoHideControlsRunnable implements Runnable {
    final PlayerControls controls;

    AutoHideControlsRunnable(PlayerControls controls) {
        super();

        this.controls = controls;
    }

    @Override
    public final void run() {
        // Runs on the thread it is posted to; hideControls changes views, so post it to the main
        // thread.
        controls.hideControls(true);
    }
}
