/*
 * Click listener for the regular rewind button that forwards each click to the controls fragment's
 * rewindPlayback.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class SkipBackClickListener implements View.OnClickListener {
    final PlayerControlsFragment fragment;

    SkipBackClickListener(PlayerControlsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        fragment.rewindPlayback();
    }
}
