/*
 * Reports a cancelled OAuth dialog, for example one closed by the back key, to the dialog's
 * listener as onCancelled.
 */
package com.quavarix.android.account.oauth;

import android.content.DialogInterface;

final class CancelListener implements DialogInterface.OnCancelListener {
    final OAuthDialog dialog;

    CancelListener(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.dialog.listener.onCancelled();
    }
}
