/*
 * Stand-in for the Facebook SDK 3.x SharedPreferencesTokenCachingStrategy: keeps a Session's
 * token, expiry and permissions in the app's shared preferences.
 */
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SharedPreferencesTokenCachingStrategy extends TokenCachingStrategy {
    private final SharedPreferences preferences;

    public SharedPreferencesTokenCachingStrategy(Context context) {
        preferences = context.getSharedPreferences("facebook_token_cache", Context.MODE_PRIVATE);
    }

    @Override
    public Bundle load() {
        String token = preferences.getString(Session.TOKEN, null);
        if (token == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString(Session.TOKEN, token);
        bundle.putLong(Session.EXPIRES, preferences.getLong(Session.EXPIRES, 0));
        String permissions = preferences.getString(Session.PERMISSIONS, "");
        bundle.putStringArrayList(Session.PERMISSIONS, permissions.isEmpty()
                ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(permissions.split(","))));
        return bundle;
    }

    @Override
    public void save(Bundle bundle) {
        preferences.edit()
                .putString(Session.TOKEN, bundle.getString(Session.TOKEN))
                .putLong(Session.EXPIRES, bundle.getLong(Session.EXPIRES))
                .putString(Session.PERMISSIONS, TextUtils.join(",", bundle.getStringArrayList(Session.PERMISSIONS)))
                .commit();
    }

    @Override
    public void clear() {
        preferences.edit().clear().commit();
    }
}
