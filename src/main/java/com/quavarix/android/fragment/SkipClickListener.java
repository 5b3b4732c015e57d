/*
 * Click listener for the Chromecast skip button that forwards each click to the controls
 * fragment's onNextClick.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class SkipClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    SkipClickListener(PlayerControlsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.onNextClick();
    }
}
