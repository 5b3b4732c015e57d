/*
 * Click listener for the channel title that forwards each click to the info panel's selectChannel.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class InfoTitleClickListener implements View.OnClickListener {
    final InfoPanelFragment fragment;

    InfoTitleClickListener(InfoPanelFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.selectChannel();
    }
}
