/*
 * Starts a username and password login whenever its upstream emits, ignoring the emitted value.
 * New Credentials are built from the stored name and password on every call and passed to the
 * manager's loginWithRequest, whose session stream is returned.
 */
package com.quavarix.android.account;

import com.quavarix.sdk.model.Credentials;
import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

final class LoginRequestFunc implements Func1<Object, Observable<Session2>> {
    final UserAccountManager manager;
    final String userName;
    final String password;

    LoginRequestFunc(UserAccountManager manager, String userName, String password) {
        this.manager = manager;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public Observable<Session2> call(Object o) {
        final Credentials credentials = new Credentials(userName, password);
        return this.manager.loginWithRequest(credentials);
    }
}
