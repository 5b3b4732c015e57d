/*
 * Click listener for the full-screen button that forwards each click to the controls fragment's
 * toggleFullScreen.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class FullScreenClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    FullScreenClickListener(PlayerControlsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.toggleFullScreen();
    }
}
