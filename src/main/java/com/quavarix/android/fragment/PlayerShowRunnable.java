package com.quavarix.android.fragment;

/**
 * Runnable that makes the player controls visible when it runs.
 */
final class PlayerShowRunnable implements Runnable {
    final PlayerControls controls;

    PlayerShowRunnable(PlayerControls param) {
        super();

        this.controls = param;
    }

    @Override
    public final void run() {
        controls.setControlsVisible(true);
    }
}
