/*
 * OK handler for the account-exists dialog: it dismisses the dialog and fails the subscriber with
 * the original conflict error, so this path of resolveConnectConflict always ends in an error.
 */
package com.quavarix.android.account;

import android.view.View;

import com.quavarix.android.fragment.FrequencyDialogFragment;

import rx.Subscriber;

final class OkDismissListener implements View.OnClickListener {
    final AccountExistsSubscribe conflict;
    final FrequencyDialogFragment dialog;
    final Subscriber subscriber;

    OkDismissListener(AccountExistsSubscribe conflict, FrequencyDialogFragment dialog, Subscriber subscriber) {
        this.conflict = conflict;
        this.dialog = dialog;
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        subscriber.onError(conflict.error);
    }
}
