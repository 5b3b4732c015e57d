/*
 * Click listener for the more-description button that forwards each click to the info panel's
 * toggleDescription.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class InfoDescriptionClickListener implements View.OnClickListener {
    final InfoPanelFragment fragment;

    InfoDescriptionClickListener(InfoPanelFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        fragment.toggleDescription();
    }
}
