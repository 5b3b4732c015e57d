package com.quavarix.android.account;

import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

/**
 * Runs after device authentication; the incoming session is not used.
 */
final class LoadAccountsAfterFunc implements Func1<Session2, Observable<Session2>> {
    final UserAccountManager outer;

    LoadAccountsAfterFunc(UserAccountManager outer) {
        this.outer = outer;
    }

    @Override
    public Observable<Session2> call(Session2 session) {
        // Either load failing fails the whole session load.
        return Observable.zip(
                outer.sdkManager.getCurrentUser(),
                FollowingUtil.getInstance().fetchFollowing(),
                new LoginCombiner(outer)
        );

    }
}
