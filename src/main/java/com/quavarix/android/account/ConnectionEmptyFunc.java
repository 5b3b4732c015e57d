/*
 * ProviderConnectFunc uses this after loginWithProvider; it ignores both the session and its outer
 * reference and replaces the login result with a new, empty Connection.
 */
package com.quavarix.android.account;

import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

// Emits an empty connection once the provider login has finished.
final class ConnectionEmptyFunc implements Func1<Session2, Observable<Connection>> {
    final ProviderConnectFunc outer;

    ConnectionEmptyFunc(ProviderConnectFunc outer) {
        this.outer = outer;
    }

    @Override
    public Observable<Connection> call(Session2 session) {
        return Observable.from(new Connection());
    }
}
