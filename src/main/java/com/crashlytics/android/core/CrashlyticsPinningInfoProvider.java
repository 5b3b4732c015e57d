package com.crashlytics.android.core;

import java.io.InputStream;

/**
 * Adapts a StreamProvider to c.a.a.a.a.e.n, forwarding each call unchanged with no caching or null
 * handling.
 */
final class CrashlyticsPinningInfoProvider implements c.a.a.a.a.e.n {

    private final StreamProvider delegate;

    public CrashlyticsPinningInfoProvider(StreamProvider delegate) {
        this.delegate = delegate;
    }


    @Override
    public final InputStream a() {
        return this.delegate.getStream();
    }

    @Override
    public final String b() {
        return this.delegate.getIdentifier();
    }

    @Override
    public final String[] c() {
        return this.delegate.getFileNames();
    }
}
