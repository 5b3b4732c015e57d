package com.quavarix.android.fragment;

import android.view.View;

/**
 * Both numbered buttons share the same handler, dismiss().
 */
final class FirstButtonClickListener implements View.OnClickListener {
    final WatchOverlayLayoutFragment owner;

    FirstButtonClickListener(WatchOverlayLayoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }
}
