package com.crashlytics.android.core;

import java.io.InputStream;

/**
 * Adapts a PinningInfoProvider to c.a.a.a.a.e.n, forwarding each call unchanged with no caching or
 * null handling.
 */
final class CrashlyticsPinningInfoProvider implements c.a.a.a.a.e.n {

    private final PinningInfoProvider delegate;

    public CrashlyticsPinningInfoProvider(PinningInfoProvider delegate) {
        this.delegate = delegate;
    }


    @Override
    public final InputStream a() {
        return this.delegate.getKeyStoreStream();
    }

    @Override
    public final String b() {
        return this.delegate.getKeyStorePassword();
    }

    @Override
    public final String[] c() {
        return this.delegate.getPins();
    }
}
