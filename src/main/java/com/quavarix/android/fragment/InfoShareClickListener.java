/*
 * Click listener for the share button that forwards each click to the info panel's shareChannel.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class InfoShareClickListener implements View.OnClickListener {
    final InfoPanelFragment fragment;

    InfoShareClickListener(InfoPanelFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.shareChannel();
    }
}
