/*
 * Decides whether a newly obtained connection must be saved. If the manager already reports this
 * provider as connected, the connection is passed on as is; otherwise the manager's saveConnection
 * stream takes over.
 */
package com.quavarix.android.account;

import com.quavarix.android.account.oauth.AuthProvider;
import com.quavarix.sdk.model.Connection;

import rx.Observable;
import rx.functions.Func1;

final class ConnectionResolver implements Func1<Connection, Observable<Connection>> {
    final UserAccountManager manager;
    final AuthProvider provider;

    ConnectionResolver(UserAccountManager manager, AuthProvider provider) {
        this.manager = manager;
        this.provider = provider;
    }

    @Override
    public Observable<Connection> call(Connection connection) {
        if(UserAccountManager.isConnected(this.provider.getProvider()))
            return Observable.from(connection);

        return this.manager.saveConnection(connection);
    }
}
