package com.google.android.gms.cast;

/**
 * Result type for remote display operations; adds nothing to Result.
 */
public interface CastRemoteDisplaySessionResult extends com.google.android.gms.common.api.Result {
}
