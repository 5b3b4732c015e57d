package com.google.android.gms.cast;

/**
 * Result type for remote display operations; adds nothing to v.
 */
public interface CastRemoteDisplaySessionResult extends com.google.android.gms.common.api.v {
}
