/*
 * Success handler for adding a favorite: it emits the saved-to-favorite confirmation string,
 * records the save with the analytics tracker under the Watch View label, then restarts the
 * overlay's hide timer.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.R;
import com.quavarix.android.event.RX;
import com.quavarix.android.util.AnalyticsTracker;

import rx.util.functions.Action1;

final class FavoriteAddSubscriber implements Action1 {
    final WatchOverlayFragment dialog;

    FavoriteAddSubscriber(WatchOverlayFragment watchOverlayFragment) {
        this.dialog = watchOverlayFragment;
    }

    @Override
    public void call(Object o) {
        RX.SHOW_CONFIRMATION.onNext(R.string.saved_to_favorite_confirmation);
        AnalyticsTracker.trackSaveVideoFavorite("Watch View", dialog.getActivity());
        dialog.cancelHideTimer();
        dialog.startHideTimer();
    }
}
