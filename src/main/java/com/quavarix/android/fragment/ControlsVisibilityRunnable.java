package com.quavarix.android.fragment;

/**
 * Carries the visibility chosen at post time into the base hideControls.
 */
final class ControlsVisibilityRunnable implements Runnable {
    final PlayerControlsFragment fragment;
    final boolean visible;

    ControlsVisibilityRunnable(PlayerControlsFragment parent, boolean visible) {
        super();

        this.fragment = parent;
        this.visible = visible;
    }

    @Override
    public final void run() {
        fragment.superHideControls(visible);
    }
}
