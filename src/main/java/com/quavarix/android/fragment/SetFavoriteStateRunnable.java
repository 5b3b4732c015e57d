/*
 * Posted by setFavoriteState to the main-looper handler. It applies the captured flag through the
 * base setter on the UI thread.
 */
package com.quavarix.android.fragment;

/**
 * Like SetWatchLaterStateRunnable, but applies the base favorite state.
 */
final class SetFavoriteStateRunnable implements Runnable {
    final WatchOverlayLayoutFragment owner;
    final boolean enabled;

    SetFavoriteStateRunnable(WatchOverlayLayoutFragment fragment, final boolean flag) {
        this.owner = fragment;
        this.enabled = flag;
    }

    @Override
    public final void run() {
        owner.superSetFavoriteState(enabled);
    }
}
