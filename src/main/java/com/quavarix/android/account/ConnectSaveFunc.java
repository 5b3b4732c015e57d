/*
 * Combiner for saveConnection's zip, run once the current user, the subscribed channels and the
 * connection have each arrived. It writes the user into the stored device session and persists the
 * application's session state. It then announces the login and the refreshed following list on the
 * RX subjects before passing the connection on unchanged.
 */
package com.quavarix.android.account;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.event.FollowingRefreshedEvent;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.util.SessionStorage;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.model.UserAccount;

import java.io.IOException;
import java.util.List;

import rx.functions.Func3;

final class ConnectSaveFunc implements Func3<UserAccount, List<Channel2>, Connection, Connection> {

    final UserAccountManager manager;

    ConnectSaveFunc(UserAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public Connection call(UserAccount userAccount, List<Channel2> following, Connection connection) {
        return saveConnectedSession(userAccount, following, connection);
    }

    private static Connection saveConnectedSession(UserAccount userAccount, List<Channel2> following, Connection connection) {
        FrequencyApplication.getNewSessionState();

        //save the new user
        SessionStorage sessionStorage = SessionStorage.getInstance(FrequencyApplication.getContext());
        // Replaced by the stored session when the read succeeds; kept when reading throws, so the
        // user is then saved into a new session.
        Session2 session = new Session2();
        try {
            session = sessionStorage.getDevice();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        session.setUserAccount(userAccount);

        sessionStorage.setDevice(session);
        FrequencyApplication.saveSessionState();

        // Tell the rest of the world we logged in.
        RX.LOGGED_IN_OR_CONNECT.onNext(session);

        RX.FOLLOWING_REFRESHED.onNext(new FollowingRefreshedEvent(following));

        return connection;
    }
}
