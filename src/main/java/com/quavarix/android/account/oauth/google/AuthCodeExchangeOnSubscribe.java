/*
 * Subscription body that trades a Google authorization code for tokens. It builds a token request
 * from the flow's transport, JSON factory, token server URL, client authentication, request
 * initializer and scopes. The request uses the same out-of-band redirect as the authorization URL
 * and runs synchronously. It emits one EntityDraft carrying the access token, refresh token and
 * expiry. AuthCodeMapper subscribes this on the io scheduler because execute does network I/O.
 */
package com.quavarix.android.account.oauth.google;

import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeTokenRequest;
import com.google.api.client.googleapis.auth.oauth2.GoogleTokenResponse;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.sdk.entity.EntityDraft;

import rx.Observable;
import rx.Subscriber;

final class AuthCodeExchangeOnSubscribe
    implements Observable.OnSubscribe
{

    final GoogleSocialProvider provider;
    final GoogleAuthorizationCodeFlow authFlow;
    final String authCode;

    AuthCodeExchangeOnSubscribe(GoogleSocialProvider provider, GoogleAuthorizationCodeFlow authFlow, String authCode)
    {
        this.provider = provider;
        this.authFlow = authFlow;
        this.authCode = authCode;
    }

    @Override
    public final void call(Object obj)
    {
        Subscriber subscriber = (Subscriber)obj;
        try
        {
            // A null flow fails the stream instead of throwing.
            if(authFlow == null)
            {
                subscriber.onError(new Throwable("Failed auth flow. AuthenticationFlow has not been initialized"));
            } else
            {
                GoogleAuthorizationCodeFlow flow = authFlow;
                String code = authCode;
                // The redirect URI must equal the one in the authorization URL, as OAuth 2.0
                // requires for the code exchange.
                GoogleTokenResponse response = (new GoogleAuthorizationCodeTokenRequest(flow.getTransport(), flow.getJsonFactory(), flow.getTokenServerEncodedUrl(), "", "", code, "")).setClientAuthentication(flow.getClientAuthentication()).setRequestInitializer(flow.getRequestInitializer()).setScopes(flow.getScopes()).setRedirectUri("urn:ietf:wg:oauth:2.0:oob").execute();
                EntityDraft draft = new EntityDraft();
                // The expiry goes in timestamp.
                draft.accessToken = response.getAccessToken();
                draft.refreshToken = response.getRefreshToken();
                // Seconds until expiry, not an absolute time; for example, 3600 means one hour
                // after the response.
                draft.timestamp = response.getExpiresInSeconds();
                draft.type = Provider.GooglePlus.toString();
                subscriber.onNext(draft);
                subscriber.onCompleted();
            }
        }
        catch(Exception exception)
        {
            // Network and server failures from execute reach the subscriber here instead of
            // propagating.
            subscriber.onError(exception);
        }
    }
}
