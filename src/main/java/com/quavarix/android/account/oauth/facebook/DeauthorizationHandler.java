/*
 * Error action for the Facebook connections stream. When the stream fails with a
 * FacebookAuthorizationException, it logs and disconnects the owning provider, which clears the
 * session's token data. Any other error is ignored here and still reaches the subscriber.
 */
package com.quavarix.android.account.oauth.facebook;

import android.util.Log;

import com.facebook.FacebookAuthorizationException;

import rx.util.functions.Action1;

final class DeauthorizationHandler
    implements Action1
{

    final FacebookSocialProvider owner;

    DeauthorizationHandler(FacebookSocialProvider owner)
    {
        this.owner = owner;
    }

    @Override
    public final void call(Object error)
    {
        if(error instanceof FacebookAuthorizationException)
        {
            Log.e("Frequency/FacebookSocialProvider", "User has dauthorized this session, invalidating");
            owner.disconnect();
        }
    }
}
