package com.quavarix.android.fragment;

import android.view.View;

/**
 * Sends clicks to the owning fragment's watch-later handler.
 */
final class WatchLaterClickListener implements View.OnClickListener {
    final AccountSettingsFragment owner;

    WatchLaterClickListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.onWatchLaterClicked();
    }
}
