/*
 * Success handler for removing a favorite; it cancels and restarts the overlay's hide timer so the
 * full delay counts from now.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

final class FavoriteRemoveSubscriber implements Action1 {


    final WatchOverlayFragment dialog;

    FavoriteRemoveSubscriber(WatchOverlayFragment watchOverlayFragment) {
        this.dialog = watchOverlayFragment;
    }

    @Override
    public void call(Object o) {
        dialog.cancelHideTimer();
        dialog.startHideTimer();
    }
}
