/*
 * Logs the user out when subscribed and emits whether the ended session was a guest one. Each
 * stored connection is cleared, the stored device session loses its token and user account, the
 * application is initialized again and the client's auth token is set to null. Any exception fails
 * the stream instead, and steps already done stay done.
 */
package com.quavarix.android.account;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.sdk.util.SessionStorage;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.Subscriber;

final class LogoutOnSubscribe implements Observable.OnSubscribe<Boolean> {
    final UserAccountManager manager;

    LogoutOnSubscribe(UserAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        try {
            // Read first, before the connections and the account are cleared.
            final boolean wasGuest = UserAccountManager.isAnonymous();
            for (Connection aConnection : UserAccountManager.getConnections()) {
                UserAccountManager.clearConnection(aConnection);
            }

            final SessionStorage sessionStorage = SessionStorage.getInstance(FrequencyApplication.getContext());
            final Session2 device = sessionStorage.getDevice();
            device.setToken(null);
            device.setUserAccount(null);
            SessionStorage.getInstance(FrequencyApplication.getContext()).setDevice(device);
            FrequencyApplication.initialize();
            FrequencyClient.getInstance().setAuthToken(null);
            subscriber.onNext(wasGuest);
            subscriber.onCompleted();
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
