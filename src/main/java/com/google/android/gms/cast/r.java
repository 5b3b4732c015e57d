package com.google.android.gms.cast;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.internal.ck;

final class r extends com.google.android.gms.common.api.f {
    @Override
    public final com.google.android.gms.common.api.j a(Context context, Looper looper, com.google.android.gms.common.internal.al clientSettings, Object obj, com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks callbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener failedListener) {
        s options = (s) obj;
        Bundle bundle = new Bundle();
        bundle.putInt("configuration", options.c);
        return new ck(context, looper, clientSettings, options.a, bundle, options.b, callbacks, failedListener);
    }
}
