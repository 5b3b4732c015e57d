/*
 * AccountManager callback passed to getAuthToken in fetchToken. run does nothing, because
 * fetchToken reads the result by blocking on the returned future.
 */
package com.quavarix.android.account.oauth.google;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

final class AuthTokenCallback
    implements AccountManagerCallback<Bundle>
{

    final GoogleSocialProvider provider;

    AuthTokenCallback(GoogleSocialProvider provider)
    {
        this.provider = provider;
    }

    @Override
    public final void run(AccountManagerFuture<Bundle> future)
    {
    }
}
