/*
 * Maps an error from a connect request to a replacement stream. Only an ApiException with HTTP
 * status 409 goes to the manager's resolveConnectConflict, together with this provider. Every
 * other error, including other API statuses, is re-emitted unchanged through Observable.error.
 */
package com.quavarix.android.account;

import com.quavarix.android.account.oauth.AuthProvider;
import com.quavarix.android.sdk.network.ApiException;
import com.quavarix.android.sdk.network.SdkException;
import com.quavarix.sdk.model.Connection;

import rx.Observable;
import rx.functions.Func1;

final class ConflictHandler implements Func1<Throwable, Observable<Connection>> {
    final UserAccountManager manager;
    final AuthProvider provider;

    ConflictHandler(UserAccountManager manager, AuthProvider provider) {
        this.manager = manager;
        this.provider = provider;
    }

    @Override
    public Observable<Connection> call(Throwable throwable) {
        if (throwable instanceof ApiException) {
            ApiException apiException = (ApiException) throwable;
            // On a conflict the ApiException is swapped for a fresh SdkException that keeps the
            // original stack trace, so the manager receives the SDK exception type.
            if (apiException.getStatusCode() == 409) {
                SdkException sdkException = new SdkException();
                sdkException.setStackTrace(apiException.getStackTrace());
                return this.manager.resolveConnectConflict(sdkException, provider.getProvider());
            }
        }
        return Observable.error(throwable);
    }
}
