/*
 * Second step of loadSession: ignores the authenticated session and zips the current user with the
 * followed channels, and LoginCombiner builds the resulting session once both have emitted.
 */
package com.quavarix.android.account;

import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

final class LoadAccountsAfterFunc implements Func1<Session2, Observable<Session2>> {
    final UserAccountManager manager;

    LoadAccountsAfterFunc(UserAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<Session2> call(Session2 session) {
        return Observable.zip(
                manager.sdkManager.getCurrentUser(),
                FollowingUtil.getInstance().fetchFollowing(),
                new LoginCombiner(manager)
        );

    }
}
