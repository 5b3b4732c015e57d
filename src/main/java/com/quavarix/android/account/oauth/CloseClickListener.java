/*
 * Handles the dialog's close button: the listener hears onCancelled first, and then the dialog is
 * dismissed.
 */
package com.quavarix.android.account.oauth;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final OAuthDialog dialog;

    CloseClickListener(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.listener.onCancelled();
        this.dialog.dismiss();
    }
}
