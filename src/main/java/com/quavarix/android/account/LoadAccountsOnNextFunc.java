/*
 * Second step of loginWithEmail: the login session is ignored, and the current user and followed
 * channels are zipped through LoginCombiner into the emitted session once each has emitted.
 */
package com.quavarix.android.account;

import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

final class LoadAccountsOnNextFunc implements Func1<Session2, Observable<Session2>> {
    final UserAccountManager manager;

    LoadAccountsOnNextFunc(UserAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<Session2> call(Session2 session) {
        return Observable.zip(
                manager.sdkManager.getCurrentUser(),
                FollowingUtil.getInstance().fetchFollowing() ,
                new LoginCombiner(manager)
        );
    }
}
