/*
 * Click listener for the Chromecast previous button that forwards each click to the controls
 * fragment's skipToPrevious.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class PreviousClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    PreviousClickListener(PlayerControlsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.skipToPrevious();
    }
}
