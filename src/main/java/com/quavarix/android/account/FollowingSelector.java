package com.quavarix.android.account;

import com.quavarix.sdk.model.Channel2;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Rx step that ignores its input and loads the followed channels for the manager.
 */
final class FollowingSelector implements Func1<Object, Observable<List<Channel2>>> {
    final AccountManager2 manager;

    FollowingSelector(AccountManager2 manager) {
        this.manager = manager;
    }

    @Override
    public Observable<List<Channel2>> call(Object session) {
        return AccountManager2.selectFollowing(this.manager);
    }
}
