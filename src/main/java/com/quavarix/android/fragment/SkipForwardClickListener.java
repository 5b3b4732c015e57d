/*
 * Click listener for the regular skip button that forwards each click to the controls fragment's
 * onNextButtonClick.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class SkipForwardClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    SkipForwardClickListener(PlayerControlsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.onNextButtonClick();
    }
}
