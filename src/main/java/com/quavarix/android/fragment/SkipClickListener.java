package com.quavarix.android.fragment;

import android.view.View;

/**
 * Sends the cast skip action when the cast skip button is tapped.
 */
final class SkipClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    SkipClickListener(PlayerControlsFragment param) {
        super();

        this.fragment = param;
    }

    @Override
    public final void onClick(final View v) {
        fragment.onNextClick();
    }
}
