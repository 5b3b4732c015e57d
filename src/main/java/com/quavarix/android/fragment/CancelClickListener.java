/*
 * Dialog button handler that cancels the dialog it belongs to; the stored fragment is kept but not
 * read here.
 */
package com.quavarix.android.fragment;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final SignInDialogFragment fragment;

    CancelClickListener(final SignInDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
    }
}
