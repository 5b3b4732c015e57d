/*
 * Posted by setWatchLaterState to the main-looper handler. It applies the captured flag through
 * the base setter on the UI thread.
 */
package com.quavarix.android.fragment;

final class SetWatchLaterStateRunnable implements Runnable {
    final WatchOverlayLayoutFragment owner;
    final boolean enabled;

    SetWatchLaterStateRunnable(WatchOverlayLayoutFragment fragment, boolean flag) {
        this.owner = fragment;
        this.enabled = flag;
    }

    @Override
    public final void run() {
        owner.superSetWatchLaterState(enabled);
    }
}
