/*
 * Click listener for the Chromecast rewind button that forwards each click to the controls
 * fragment's onRewindClick.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class RewindClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    RewindClickListener(PlayerControlsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.onRewindClick();
    }
}
