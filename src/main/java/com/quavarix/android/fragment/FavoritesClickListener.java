/*
 * Forwards taps on the favorites row to the fragment's onFavoriteClicked handler.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class FavoritesClickListener implements View.OnClickListener {
    final WatchOverlayLayoutFragment owner;

    FavoritesClickListener(WatchOverlayLayoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onFavoriteClicked();
    }
}
