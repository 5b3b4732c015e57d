/*
 * Maps an incoming list of followed channels to an Observable whose every subscription runs a
 * FollowingSyncOnSubscribe built from this function and that same list.
 */
package com.quavarix.android.util;

import com.quavarix.sdk.model.Channel2;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class FollowingSyncFunc implements Func1<List<Channel2>, Observable<List<Channel2>>> {

    /**
     * Read by FollowingSyncOnSubscribe to reach the api that sends the follow request.
     */
    final FollowingUtil service;

    FollowingSyncFunc(FollowingUtil service) {
        this.service = service;
    }

    @Override
    public Observable<List<Channel2>> call(List<Channel2> following) {
        return Observable.create(new FollowingSyncOnSubscribe(this, following));
    }

}
