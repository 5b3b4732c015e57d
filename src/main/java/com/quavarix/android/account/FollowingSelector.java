package com.quavarix.android.account;

import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

/**
 * Rx step that ignores its input and loads the user and followed channels for the manager.
 */
final class FollowingSelector implements Func1<Object, Observable<Session2>> {
    final AccountManager2 manager;

    FollowingSelector(AccountManager2 manager) {
        this.manager = manager;
    }

    @Override
    public Observable<Session2> call(Object session) {
        return AccountManager2.selectFollowing(this.manager);
    }
}
