/*
 * flatMap step for the web sign-in path. Each authorization code emitted by the dialog becomes an
 * AuthCodeExchangeOnSubscribe observable, using the flow captured at construction. It is
 * subscribed on the io scheduler so the network exchange runs off the main thread.
 */
package com.quavarix.android.account.oauth.google;

import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.util.functions.Func1;

final class AuthCodeMapper
    implements Func1
{

    final GoogleSocialProvider provider;
    final GoogleAuthorizationCodeFlow authFlow;

    AuthCodeMapper(GoogleSocialProvider provider, GoogleAuthorizationCodeFlow authFlow)
    {
        this.provider = provider;
        this.authFlow = authFlow;
    }

    @Override
    public final Object call(Object obj)
    {
        String code = (String)obj;
        return Observable.create(new AuthCodeExchangeOnSubscribe(provider, authFlow, code)).subscribeOn(Schedulers.io());
    }
}
