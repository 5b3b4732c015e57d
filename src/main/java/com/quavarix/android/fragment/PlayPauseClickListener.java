/*
 * Click listener for the play/pause button that forwards each click to the controls fragment's
 * togglePlayPause.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class PlayPauseClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    PlayPauseClickListener(PlayerControlsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.togglePlayPause();
    }
}
