/*
 * Success handler for removing from watch later; it restarts the overlay's hide timer, so the
 * dialog stays open for another full delay.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

final class WatchLaterRemoveSubscriber implements Action1 {

    final WatchOverlayFragment watchOverlayFragment;

    WatchLaterRemoveSubscriber(WatchOverlayFragment dialog) {
        this.watchOverlayFragment = dialog;
    }

    @Override
    public void call(Object o) {
        watchOverlayFragment.cancelHideTimer();
        watchOverlayFragment.startHideTimer();
    }
}
