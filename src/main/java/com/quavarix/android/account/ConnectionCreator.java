/*
 * Turns an access-token draft into a connect-account request for one provider. A Connection is
 * built whose title and id are both the provider's string form. It is then passed with the draft's
 * access token to the SDK manager's connectAccount, whose stream is returned as is.
 */
package com.quavarix.android.account;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.oauth.AuthProvider;
import com.quavarix.android.sdk.entity.EntityDraft;
import com.quavarix.android.sdk.util.SessionStorage;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.Session2;

import java.io.IOException;

import rx.Observable;
import rx.functions.Func1;

final class ConnectionCreator implements Func1<EntityDraft, Observable<Connection>> {
    final UserAccountManager manager;
    final AuthProvider provider;

    ConnectionCreator(UserAccountManager manager, AuthProvider provider) {
        this.manager = manager;
        this.provider = provider;
    }

    private Connection getConnection() {
        Connection connection = new Connection();
        // String.valueOf goes through Provider.toString, so Provider.Twitter gives title and id
        // "twitter" and Provider.GooglePlus gives "google+".
        connection.setTitle(String.valueOf(provider.getProvider()));
        connection.setConnectionId(String.valueOf(provider.getProvider()));

        SessionStorage sessionStorage = SessionStorage.getInstance(FrequencyApplication.getContext());
        Session2 device = new Session2();
        try {
            device = sessionStorage.getDevice();
        } catch (IOException | ClassNotFoundException e) {
            // A failed device read is printed and ignored; the connection is still built and
            // returned.
            e.printStackTrace();
        }
        return connection;
    }

    @Override
    public Observable<Connection> call(EntityDraft entityDraft) {
        return this.manager.sdkManager.connectAccount(this.getConnection(), entityDraft.accessToken);
    }
}
