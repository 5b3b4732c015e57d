/*
 * Continues resolveConnectConflict after the dialog. A true value, emitted by the switch button,
 * logs in with the provider and ends with an empty Connection; false gives the stored conflict
 * error. The account-exists dialog emits no value, so it never reaches this function.
 */
package com.quavarix.android.account;

import com.quavarix.android.account.oauth.Provider;
import com.quavarix.sdk.model.Connection;

import rx.Observable;
import rx.functions.Func1;

final class ProviderConnectFunc implements Func1<Boolean, Observable<Connection>> {
    final UserAccountManager manager;
    final Provider provider;
    final Throwable error;

    ProviderConnectFunc(UserAccountManager manager, Provider provider, Throwable error) {
        this.manager = manager;
        this.provider = provider;
        this.error = error;
    }

    @Override
    public Observable<Connection> call(Boolean loggedIn) {
        if (loggedIn) {
            return manager.loginWithProvider(provider)
                    .flatMap(new ConnectionEmptyFunc(this));
        }

        return Observable.error(error);
    }
}
