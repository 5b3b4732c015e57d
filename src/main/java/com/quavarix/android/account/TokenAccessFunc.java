/*
 * Used by loginWithRequest: takes the access token from the login session, sets it on the shared
 * client before the next step runs, and passes the token string on.
 */
package com.quavarix.android.account;

import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.sdk.model.Session2;

import rx.functions.Func1;

final class TokenAccessFunc implements Func1<Session2, String> {
    final UserAccountManager manager;

    TokenAccessFunc(UserAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public String call(Session2 session) {
        String authToken = session.getToken().getTokenAccess();
        FrequencyClient.getInstance().setAuthToken(authToken);
        return authToken;
    }
}
