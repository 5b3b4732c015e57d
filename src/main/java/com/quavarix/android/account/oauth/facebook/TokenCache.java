/*
 * Token caching strategy for Facebook sessions backed by shared preferences. load and save defer
 * unchanged to the SDK base class; LoginOnSubscribe builds one per new session.
 */
package com.quavarix.android.account.oauth.facebook;

import android.content.Context;
import android.os.Bundle;

import com.facebook.SharedPreferencesTokenCachingStrategy;

public final class TokenCache extends SharedPreferencesTokenCachingStrategy
{

    public TokenCache(Context context)
    {
        super(context);
    }

    @Override
    public final Bundle load()
    {
        return super.load();
    }

    @Override
    public final void save(Bundle bundle)
    {
        super.save(bundle);
    }
}
