/*
 * flatMap step for the device-account path. Each picked Account becomes a TokenFetchOnSubscribe
 * observable on the io scheduler, so the blocking AccountManager token call stays off the main
 * thread.
 */
package com.quavarix.android.account.oauth.google;

import android.accounts.Account;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.util.functions.Func1;

final class AccountLoginMapper
    implements Func1
{

    final GoogleSocialProvider owner;

    AccountLoginMapper(GoogleSocialProvider owner)
    {
        this.owner = owner;
    }

    @Override
    public final Object call(Object account)
    {
        return Observable.create(new TokenFetchOnSubscribe(owner, (Account)account)).subscribeOn(Schedulers.io());
    }
}
