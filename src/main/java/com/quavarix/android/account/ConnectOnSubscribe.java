/*
 * Emits one connection after recording it in the list that UserAccountManager.getConnections
 * returns. The list is scanned by title, ignoring case. A new title is appended and the session
 * state saved, while a matching title leaves the list alone. Either way the given connection is
 * emitted once and the stream completes.
 */
package com.quavarix.android.account;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.sdk.model.Connection;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class ConnectOnSubscribe implements Observable.OnSubscribe<Connection> {
    final UserAccountManager manager;
    final Connection connection;

    ConnectOnSubscribe(UserAccountManager manager, Connection connection) {
        this.manager = manager;
        this.connection = connection;
    }

    @Override
    public void call(Subscriber<? super Connection> subscriber) {
        // A null connection fails the stream with an AssertionError before any list is read.
        if (this.connection == null) {
            subscriber.onError(new AssertionError("Connection can not be null"));
            return;
        }
        List<Connection> connections = UserAccountManager.getConnections();
        if (connections == null) {
            connections = new ArrayList<>();
        }
        boolean exists = false;
        for (Connection conn : connections) {
            if (this.connection.getTitle().equalsIgnoreCase(conn.getTitle())) {
                exists = true;
            }
        }
        if (!exists) {
            connections.add(this.connection);
            FrequencyApplication.saveSessionState();
        }
        subscriber.onNext(this.connection);
        subscriber.onCompleted();
    }
}
