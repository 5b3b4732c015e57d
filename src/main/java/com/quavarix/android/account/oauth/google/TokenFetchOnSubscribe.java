package com.quavarix.android.account.oauth.google;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.util.Log;

import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.sdk.entity.EntityDraft;

import rx.Observable;
import rx.Subscriber;

/**
 * Fetches a token for one account and emits it as a Google draft.
 */
final class TokenFetchOnSubscribe
    implements Observable.OnSubscribe
{

    final GoogleSocialProvider provider;
    final Account account;

    TokenFetchOnSubscribe(GoogleSocialProvider googlesocialprovider, Account account1)
    {
        provider = googlesocialprovider;
        account = account1;
    }

    @Override
    public final void call(Object obj)
    {
        Subscriber subscriber = (Subscriber)obj;
        try
        {
            String s = provider.fetchToken(account);
            // A null token becomes an error; onCompleted is still called after it.
            if(s != null)
            {
                EntityDraft entitydraft = new EntityDraft();
                entitydraft.type = Provider.GooglePlus.toString();
                entitydraft.accessToken = s;
                // The account name fills both title and subtitle.
                entitydraft.title = account.name;
                entitydraft.subtitle = account.name;
                subscriber.onNext(entitydraft);
            } else
            {
                subscriber.onError(new Throwable("Failed getting token"));
            }
            subscriber.onCompleted();
        }
        catch(OperationCanceledException operationcanceledexception)
        {
            // A cancel is logged at info level; it is still reported to the subscriber as an
            // error.
            Log.i("F/GoogleSocialProvider", "User canceled login");
            subscriber.onError(operationcanceledexception);
        }
        catch(AuthenticatorException authenticatorexception)
        {
            Log.e("F/GoogleSocialProvider", "Failed getting auth token", authenticatorexception);
            subscriber.onError(authenticatorexception);
        }
    }
}
