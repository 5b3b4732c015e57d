/*
 * Implements CastApi on a GoogleApiClient. sendMessage, launchApplication, joinApplication and
 * stopApplication each wrap their arguments plus this instance in a new operation object. They
 * pass it to client.a and return the PendingResult it yields. The other methods fetch
 * client.a(u.a) and call it directly, so their effect or value is produced before they return.
 */
package com.google.android.gms.cast;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

public final class e implements CastApi {
    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> sendMessage(com.google.android.gms.common.api.GoogleApiClient client, String namespace, String message) {
        return client.a(new f(this, client, namespace, message));
    }

    @Override
    public final void setMessageReceivedCallbacks(com.google.android.gms.common.api.GoogleApiClient client, String namespace, Cast.MessageReceivedCallback callbacks) throws IOException {
        try {
            // A RemoteException becomes an IOException with only the text "service error"; the
            // original exception is not attached as its cause.
            client.a(com.google.android.gms.cast.internal.u.a).a(namespace, callbacks);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void removeMessageReceivedCallbacks(com.google.android.gms.common.api.GoogleApiClient client, String namespace) throws IOException {
        try {
            client.a(com.google.android.gms.cast.internal.u.a).a(namespace);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    @Override
    public final void setMute(com.google.android.gms.common.api.GoogleApiClient client, boolean mute) throws IOException {
        try {
            // Same conversion as the callback methods: any RemoteException surfaces to the caller
            // only as IOException.
            client.a(com.google.android.gms.cast.internal.u.a).a(mute);
        } catch (RemoteException e) {
            throw new IOException("service error");
        }
    }

    @Override
    public final boolean isMute(com.google.android.gms.common.api.GoogleApiClient client) {
        // No try block here, so this getter does not wrap anything in IOException the way setMute
        // does.
        return client.a(com.google.android.gms.cast.internal.u.a).f();
    }

    @Override
    @Deprecated
    public final com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> launchApplication(com.google.android.gms.common.api.GoogleApiClient client, String appId) {
        // Builds default options with new ab().a().b() and delegates, so both launch overloads end
        // in the same g operation.
        return launchApplication(client, appId, new ab().a().b());
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> launchApplication(com.google.android.gms.common.api.GoogleApiClient client, String appId, LaunchOptions launchOptions) {
        return client.a(new g(this, client, appId, launchOptions));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> joinApplication(com.google.android.gms.common.api.GoogleApiClient client, String appId, String sessionId) {
        // Both the application id and the session id are carried into h, while stopApplication
        // below passes only the session id to i.
        return client.a(new h(this, client, appId, sessionId));
    }

    @Override
    public final com.google.android.gms.common.api.PendingResult<Status> stopApplication(com.google.android.gms.common.api.GoogleApiClient client, String sessionId) {
        return client.a(new i(this, client, sessionId));
    }

    @Override
    public final String getApplicationStatus(com.google.android.gms.common.api.GoogleApiClient client) {
        return client.a(com.google.android.gms.cast.internal.u.a).g();
    }
}
