/*
 * Subscription body that fetches a Google token for one account through
 * GoogleSocialProvider.fetchToken and emits an EntityDraft. The draft's title and subtitle are
 * both the account name. A null token ends the stream with an error. A user cancel or an
 * authenticator failure is logged and passed to onError. AccountLoginMapper runs this on an io
 * thread because fetchToken blocks.
 */
package com.quavarix.android.account.oauth.google;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.util.Log;

import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.sdk.entity.EntityDraft;

import rx.Observable;
import rx.Subscriber;

final class TokenFetchOnSubscribe
    implements Observable.OnSubscribe
{

    final GoogleSocialProvider provider;
    final Account account;

    TokenFetchOnSubscribe(GoogleSocialProvider provider, Account account)
    {
        this.provider = provider;
        this.account = account;
    }

    @Override
    public final void call(Object obj)
    {
        Subscriber subscriber = (Subscriber)obj;
        try
        {
            String token = provider.fetchToken(account);
            if(token != null)
            {
                EntityDraft draft = new EntityDraft();
                draft.type = Provider.GooglePlus.toString();
                draft.accessToken = token;
                draft.title = account.name;
                draft.subtitle = account.name;
                subscriber.onNext(draft);
            } else
            {
                subscriber.onError(new Throwable("Failed getting token"));
            }
            subscriber.onCompleted();
        }
        catch(OperationCanceledException e)
        {
            // A user cancel is logged at info level, unlike a real failure below.
            Log.i("F/GoogleSocialProvider", "User canceled login");
            subscriber.onError(e);
        }
        catch(AuthenticatorException e)
        {
            Log.e("F/GoogleSocialProvider", "Failed getting auth token", e);
            subscriber.onError(e);
        }
    }
}
