package com.quavarix.android.fragment;

/**
 * Carries the animate flag chosen at post time into the base hideControls.
 */
final class ControlsVisibilityRunnable implements Runnable {
    final PlayerControlsFragment fragment;
    final boolean animate;

    ControlsVisibilityRunnable(PlayerControlsFragment parent, boolean animate) {
        super();

        this.fragment = parent;
        this.animate = animate;
    }

    @Override
    public final void run() {
        fragment.superHideControls(animate);
    }
}
