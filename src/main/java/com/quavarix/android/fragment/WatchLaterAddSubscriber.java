/*
 * Success handler for saving to watch later; it cancels and restarts the overlay's hide timer so
 * the delay starts over.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

final class WatchLaterAddSubscriber implements Action1 {

    final WatchOverlayFragment dialog;

    WatchLaterAddSubscriber(WatchOverlayFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void call(Object o) {
        dialog.cancelHideTimer();
        dialog.startHideTimer();
    }
}
