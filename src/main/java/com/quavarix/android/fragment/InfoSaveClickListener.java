/*
 * Click listener for the save-to button that forwards each click to the info panel's
 * showSaveDialog.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class InfoSaveClickListener implements View.OnClickListener {
    final InfoPanelFragment fragment;

    InfoSaveClickListener(InfoPanelFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.showSaveDialog();
    }
}
