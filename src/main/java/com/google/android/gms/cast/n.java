package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

/**
 * Base for operations whose result is Cast.ApplicationConnectionResult; a failure status is turned into an empty result.
 */
abstract class n extends com.google.android.gms.cast.internal.b_2 {
    @Override
    public final com.google.android.gms.common.api.Result a(Status status) {
        return new o(this, status);
    }

    public n(com.google.android.gms.common.api.GoogleApiClient googleApiClient) {
        super(googleApiClient);
    }

    /**
     * Does nothing by default; subclasses override it to issue their request.
     */
    public void a(com.google.android.gms.cast.internal.f service) {
    }

    @Override
    public void a(com.google.android.gms.common.api.g service) {
        // Narrows the generic service to the cast service; any other type throws
        // ClassCastException.
        a((com.google.android.gms.cast.internal.f) service);
    }
}
