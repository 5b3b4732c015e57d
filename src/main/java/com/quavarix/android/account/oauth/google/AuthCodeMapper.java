package com.quavarix.android.account.oauth.google;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.util.functions.Func1;

/**
 * Maps an auth code from the web dialog to a token exchange on the io scheduler, using the flow
 * built with the auth URL.
 */
final class AuthCodeMapper
    implements Func1
{

    final GoogleSocialProvider provider;
    final com.google.a.a.b.a.a.a_2 authFlow;

    AuthCodeMapper(GoogleSocialProvider googlesocialprovider, com.google.a.a.b.a.a.a_2 flow)
    {
        provider = googlesocialprovider;
        authFlow = flow;
    }

    @Override
    public final Object call(Object obj)
    {
        String code = (String)obj;
        GoogleSocialProvider googlesocialprovider = provider;
        com.google.a.a.b.a.a.a_2 flow = authFlow;
        return Observable.create(new AuthCodeExchangeOnSubscribe(googlesocialprovider, flow, code)).subscribeOn(Schedulers.io());
    }
}
