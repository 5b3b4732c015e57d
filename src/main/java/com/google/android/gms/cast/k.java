package com.google.android.gms.cast;

/**
 * Builder for options; device and listener are required, and c holds flag bits.
 */
public final class k {
    CastDevice a;
    l b;
    int c;

    public k(CastDevice device, l castListener) {
        com.google.android.gms.common.internal.e.a(device, "CastDevice parameter cannot be null");
        com.google.android.gms.common.internal.e.a(castListener, "CastListener parameter cannot be null");
        this.a = device;
        this.b = castListener;
        this.c = 0;
    }

    public final k a() {
        // Sets bit 1 and leaves any other bits as they were, so repeated calls are harmless.
        this.c |= 1;
        return this;
    }

    public final j b() {
        return new j(this, (byte) 0);
    }
}
