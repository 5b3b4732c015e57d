/*
 * Handles taps on the overlay's button2 by dismissing the overlay fragment, the same action that
 * button1 performs.
 */
package com.quavarix.android.fragment;

import android.view.View;

/**
 * Does the same as FirstButtonClickListener; both call dismiss().
 */
final class SecondButtonClickListener implements View.OnClickListener {
    final WatchOverlayLayoutFragment owner;

    SecondButtonClickListener(WatchOverlayLayoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
    }
}
