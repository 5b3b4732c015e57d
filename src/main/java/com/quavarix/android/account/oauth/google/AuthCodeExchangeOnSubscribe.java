package com.quavarix.android.account.oauth.google;

import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.sdk.entity.EntityDraft;

import rx.Observable;
import rx.Subscriber;

/**
 * Exchanges the auth code for tokens, reporting any failure as an error.
 */
final class AuthCodeExchangeOnSubscribe
    implements Observable.OnSubscribe
{

    final GoogleSocialProvider provider;
    final com.google.a.a.b.a.a.a_2 authFlow;
    final String authCode;

    AuthCodeExchangeOnSubscribe(GoogleSocialProvider googlesocialprovider, com.google.a.a.b.a.a.a_2 flow, String s)
    {
        provider = googlesocialprovider;
        authFlow = flow;
        authCode = s;
    }

    @Override
    public final void call(Object obj)
    {
        Subscriber subscriber = (Subscriber)obj;
        try
        {
            // A null flow gives an error rather than a NullPointerException.
            if(authFlow == null)
            {
                subscriber.onError(new Throwable("Failed auth flow. AuthenticationFlow has not been initialized"));
            } else
            {
                com.google.a.a.b.a.a.a_2 flow = authFlow;
                String code = authCode;
                com.google.a.a.b.a.a.e response = (new com.google.a.a.b.a.a.d(flow.a(), flow.b(), flow.c(), "", "", code, "")).c(flow.d()).c(flow.g()).c(flow.h()).e("urn:ietf:wg:oauth:2.0:oob").c();
                EntityDraft entitydraft = new EntityDraft();
                // Access token goes in imageUrl, refresh token in url and expiry in timestamp.
                entitydraft.imageUrl = response.b();
                entitydraft.url = response.e();
                entitydraft.timestamp = response.c();
                entitydraft.type = Provider.GooglePlus.toString();
                subscriber.onNext(entitydraft);
                subscriber.onCompleted();
            }
        }
        catch(Exception exception)
        {
            subscriber.onError(exception);
        }
    }
}
