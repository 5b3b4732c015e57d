package com.quavarix.android.fragment;

import android.view.View;

/**
 * Skips ahead when the skip button is tapped.
 */
final class SkipForwardClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    SkipForwardClickListener(PlayerControlsFragment param) {
        super();

        this.fragment = param;
    }

    @Override
    public final void onClick(final View v) {
        fragment.onNextButtonClick();
    }
}
