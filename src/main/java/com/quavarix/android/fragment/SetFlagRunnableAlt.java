package com.quavarix.android.fragment;

/**
 * Like SetFlagRunnable, but applies the base favorite state.
 */
final class SetFlagRunnableAlt implements Runnable {
    final WatchOverlayLayoutFragment owner;
    final boolean enabled;

    SetFlagRunnableAlt(WatchOverlayLayoutFragment fragment, final boolean flag) {
        this.owner = fragment;
        this.enabled = flag;
    }

    @Override
    public final void run() {
        owner.superSetFavoriteState(enabled);
    }
}
