/*
 * Switch Accounts handler: it emits true and completes, so ProviderConnectFunc logs in with the
 * provider; the dialog is left open.
 */
package com.quavarix.android.account;

import android.view.View;

import rx.Subscriber;

final class SwitchAccountsListener implements View.OnClickListener {
    final AlreadyConnectedSubscribe conflict;
    final Subscriber subscriber;

    SwitchAccountsListener(AlreadyConnectedSubscribe conflict, Subscriber subscriber) {
        this.conflict = conflict;
        this.subscriber = subscriber;
    }

    @Override
    public void onClick(View view) {
        // Disabling the button stops a second tap from emitting again after onCompleted.
        view.setEnabled(false);
        // Emit success and complete this flow.
        subscriber.onNext(true);
        subscriber.onCompleted();
    }
}
