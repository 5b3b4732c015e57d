/*
 * Joins a user account and its followed channels into the stored session when login finishes. The
 * stored device session is read, given the account and written back. The session and the channel
 * list are then published through RX.LOGGED_IN_OR_CONNECT and RX.FOLLOWING_REFRESHED, and any
 * dialog the manager holds is dismissed and cleared.
 */
package com.quavarix.android.account;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.event.FollowingRefreshedEvent;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.util.SessionStorage;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.model.UserAccount;

import java.io.IOException;
import java.util.List;

import rx.functions.Func2;

final class LoginCombiner implements Func2<UserAccount, List<Channel2>, Session2> {
    final UserAccountManager manager;

    LoginCombiner(UserAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public Session2 call(UserAccount userAccount, List<Channel2> followings) {
        return this.finishLogin(userAccount, followings);
    }

    private Session2 finishLogin(UserAccount account, List<Channel2> following) {
        final SessionStorage storage = SessionStorage.getInstance(FrequencyApplication.getContext());
        Session2 device = new Session2();
        try {
            // A failed read is printed and the empty Session2 created above is used instead, so
            // the account is still stored on a fresh session.
            device = storage.getDevice();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        device.setUserAccount(account);
        storage.setDevice(device);

        RX.LOGGED_IN_OR_CONNECT.onNext(device);
        RX.FOLLOWING_REFRESHED.onNext(new FollowingRefreshedEvent(following));
        if (this.manager.dialog != null) {
            this.manager.dialog.dismiss();
            this.manager.dialog = null;
        }
        return device;
    }
}
