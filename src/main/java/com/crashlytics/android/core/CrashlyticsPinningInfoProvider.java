package com.crashlytics.android.core;

import java.io.InputStream;

/**
 * Adapts a PinningInfoProvider to Fabric's PinningInfoProvider, forwarding each call unchanged with
 * no caching or null handling.
 */
final class CrashlyticsPinningInfoProvider implements io.fabric.sdk.android.services.network.PinningInfoProvider {

    private final PinningInfoProvider delegate;

    /**
     * Each call goes to this delegate at the moment it is made, so this adapter holds no state of
     * its own.
     */
    public CrashlyticsPinningInfoProvider(PinningInfoProvider delegate) {
        this.delegate = delegate;
    }


    @Override
    public final InputStream getKeyStoreStream() {
        return this.delegate.getKeyStoreStream();
    }

    @Override
    public final String getKeyStorePassword() {
        return this.delegate.getKeyStorePassword();
    }

    @Override
    public final String[] getPins() {
        return this.delegate.getPins();
    }
}
