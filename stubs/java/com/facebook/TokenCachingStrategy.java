/*
 * Stand-in for the Facebook SDK 3.x TokenCachingStrategy: where a Session keeps its token between
 * runs. The Bundle holds what Session puts in it (token, expiry, permissions).
 */
package com.facebook;

import android.os.Bundle;

public abstract class TokenCachingStrategy {
    /** The cached token information, or null when there is none. */
    public abstract Bundle load();

    public abstract void save(Bundle bundle);

    public abstract void clear();
}
