/*
 * Second step of loginWithRequest: the token argument is not read, because TokenAccessFunc has
 * already given it to the client. It zips the current user and followed channels through
 * LoginCombiner.
 */
package com.quavarix.android.account;

import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

final class LoadAccountsFunc implements Func1<String, Observable<Session2>> {
    final UserAccountManager manager;

    LoadAccountsFunc(UserAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<Session2> call(String userToken) {
        return Observable.zip(
                manager.sdkManager.getCurrentUser(),
                FollowingUtil.getInstance().fetchFollowing(), new LoginCombiner(manager));
    }
}
