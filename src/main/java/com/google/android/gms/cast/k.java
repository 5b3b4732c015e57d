/*
 * Collects a device, a listener and a flag word, then hands itself to the CastOptions constructor
 * in b().
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Builder for options; device and listener are required, and flags holds flag bits.
 */
public final class k {
    CastDevice device;
    Cast.Listener listener;
    int flags;

    public k(CastDevice device, Cast.Listener castListener) {
        // Both checks run before any field is set, so a null argument leaves no half-built
        // builder.
        Preconditions.checkNotNull(device, "CastDevice parameter cannot be null");
        Preconditions.checkNotNull(castListener, "CastListener parameter cannot be null");
        this.device = device;
        this.listener = castListener;
        this.flags = 0;
    }

    public final k a() {
        // Sets bit 1; calling it again leaves flags unchanged, for example 0 becomes 1 and stays
        // 1.
        this.flags |= 1;
        return this;
    }

    public final CastOptions b() {
        return new CastOptions(this);
    }
}
