/*
 * Forwards taps on the watch-later row to the fragment's onWatchLaterClicked handler.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class WatchLaterClickListener implements View.OnClickListener {
    final WatchOverlayLayoutFragment owner;

    WatchLaterClickListener(WatchOverlayLayoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onWatchLaterClicked();
    }
}
