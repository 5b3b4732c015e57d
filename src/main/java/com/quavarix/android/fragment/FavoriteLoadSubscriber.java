/*
 * Receives the looked-up favorite flag and passes it to the overlay, which selects the favorite
 * row to match and re-enables it.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

final class FavoriteLoadSubscriber implements Action1<Boolean> {

    final WatchOverlayFragment dialog;

    FavoriteLoadSubscriber(WatchOverlayFragment watchOverlayFragment) {
        this.dialog = watchOverlayFragment;
    }

    @Override
    public void call(Boolean isFavorite) {
        dialog.setFavoriteState(isFavorite);
    }
}
