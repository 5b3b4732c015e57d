package com.quavarix.android.account;

import com.quavarix.sdk.model.Session2;

import rx.Observable;
import rx.functions.Func1;

/**
 * Rx step that ignores its input and loads the user and followed channels for the manager.
 */
final class FollowingSelector implements Func1<Object, Observable<Session2>> {
    final UserAccountManager manager;

    FollowingSelector(UserAccountManager manager) {
        this.manager = manager;
    }

    @Override
    public Observable<Session2> call(Object session) {
        return UserAccountManager.selectFollowing(this.manager);
    }
}
