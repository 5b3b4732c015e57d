/*
 * Click listener for the info button that forwards each click to the info panel's toggleMetaData.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class InfoDetailsClickListener implements View.OnClickListener {
    final InfoPanelFragment fragment;

    InfoDetailsClickListener(InfoPanelFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.toggleMetaData();
    }
}
