/*
 * Passes the looked-up watch-later flag to the overlay, which selects the watch-later row to match
 * and re-enables it.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

final class WatchLaterLoadSubscriber implements Action1<Boolean> {

    final WatchOverlayFragment dialog;

    WatchLaterLoadSubscriber(WatchOverlayFragment watchOverlayFragment) {
        this.dialog = watchOverlayFragment;
    }

    @Override
    public void call(Boolean isSaved) {
        dialog.setWatchLaterState(isSaved);
    }
}
