package com.quavarix.android.fragment;

/**
 * Keeps both flags as they were when showControls was called and passes them to the base method on
 * the main thread.
 */
final class ControlsStateRunnable implements Runnable {

    final PlayerControlsFragment fragment;
    final boolean animate;
    final boolean autoHide;

    ControlsStateRunnable(PlayerControlsFragment parent, boolean animate, boolean autoHide) {
        super();

        this.fragment = parent;
        this.animate = animate;
        this.autoHide = autoHide;
    }

    @Override
    public final void run() {
        fragment.superShowControls(animate, autoHide);
    }
}
