/*
 * Builds, at class load and in field order, a client builder, the API descriptor made from it, and
 * an object wrapping that descriptor.
 */
package com.google.android.gms.cast;

import com.google.android.gms.internal.cd;
import com.google.android.gms.internal.ck;

public final class CastRemoteDisplay {
    private static final com.google.android.gms.common.api.f<ck, s> CLIENT_BUILDER = new r();
    public static final com.google.android.gms.common.api.a_2<s> API = new com.google.android.gms.common.api.a_2<>("CastRemoteDisplay.API", CLIENT_BUILDER, com.google.android.gms.cast.internal.u.b);
    public static final v CastRemoteDisplayApi = new cd(API);
}
