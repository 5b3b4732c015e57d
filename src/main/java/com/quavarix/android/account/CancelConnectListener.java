/*
 * Cancel handler for the already-connected dialog: it signs out of the conflicting provider,
 * dismisses the dialog, then fails the subscriber with the original conflict error so the connect
 * flow ends in that error.
 */
package com.quavarix.android.account;

import android.view.View;

import com.quavarix.android.account.oauth.AuthProvider;
import com.quavarix.android.fragment.FrequencyDialogFragment;

import rx.Subscriber;

final class CancelConnectListener implements View.OnClickListener {
    final AlreadyConnectedSubscribe conflict;
    final FrequencyDialogFragment dialog;
    final Subscriber subscriber;
    CancelConnectListener(AlreadyConnectedSubscribe conflict, FrequencyDialogFragment dialog, Subscriber subscriber) {
        this.conflict = conflict;
        this.dialog = dialog;
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View view) {
        AuthProvider authProvider = UserAccountManager.createProvider(conflict.provider);
        authProvider.disconnect();
        dialog.dismiss();
        subscriber.onError(conflict.error);
    }
}
