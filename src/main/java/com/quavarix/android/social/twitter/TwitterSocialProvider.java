package com.quavarix.android.social.twitter;

import com.quavarix.android.account.oauth.AuthProvider;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.sdk.entity.EntityDraft;

import rx.Observable;

/**
 * Twitter provider without a Twitter SDK: a login or connect fails with an error, and there is no
 * session to sign out of.
 */
public final class TwitterSocialProvider
    implements AuthProvider
{

    public TwitterSocialProvider()
    {
    }

    @Override
    public final Observable<EntityDraft> fetchConnections()
    {
        // The error reaches subscribers on subscription; this call itself does not throw.
        return Observable.error(new UnsupportedOperationException("Twitter sign-in is not available"));
    }

    @Override
    public final void disconnect()
    {
    }

    @Override
    public final Provider getProvider()
    {
        // Still reports Twitter, so provider lookups match even though sign-in fails.
        return Provider.Twitter;
    }
}
