/*
 * Posted by fadeOut to the main-looper handler, so the base fade-out runs on the UI thread.
 */
package com.quavarix.android.fragment;

final class FadeOutRunnable implements Runnable {
    final WatchOverlayLayoutFragment owner;

    FadeOutRunnable(WatchOverlayLayoutFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        owner.superFadeOut();
    }
}
