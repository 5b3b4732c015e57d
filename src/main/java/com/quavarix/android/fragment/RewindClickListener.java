package com.quavarix.android.fragment;

import android.view.View;

/**
 * Sends the cast rewind action when its button is tapped.
 */
final class RewindClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    RewindClickListener(PlayerControlsFragment param) {
        super();

        this.fragment = param;
    }

    @Override
    public final void onClick(final View v) {
        fragment.onRewindClick();
    }
}
