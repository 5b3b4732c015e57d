package com.quavarix.android.fragment;

/**
 * Runs the base fadeOut on the main looper.
 */
final class NotifyRunnable implements Runnable {
    final WatchOverlayLayoutFragment owner;

    NotifyRunnable(WatchOverlayLayoutFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        owner.superFadeOut();
    }
}
