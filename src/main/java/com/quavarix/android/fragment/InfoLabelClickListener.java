/*
 * Click listener for the channel name label that forwards each click to the info panel's
 * refreshChannelId.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class InfoLabelClickListener implements View.OnClickListener {
    final InfoPanelFragment fragment;

    InfoLabelClickListener(InfoPanelFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.refreshChannelId();
    }
}
