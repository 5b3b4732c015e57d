/*
 * Declares the cast application operations, each run against a GoogleApiClient. Launch, join, stop
 * and sendMessage return a PendingResult. Callback registration and setMute throw IOException.
 * isMute and getApplicationStatus return their value directly.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

import java.io.IOException;

public interface CastApi {
    /**
     * Kept only for compatibility; in e this overload forwards to the three-argument version with
     * default options.
     */
    @Deprecated
    com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> launchApplication(com.google.android.gms.common.api.GoogleApiClient client, String applicationId);

    com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> launchApplication(com.google.android.gms.common.api.GoogleApiClient client, String applicationId, LaunchOptions launchOptions);

    com.google.android.gms.common.api.PendingResult<Status> sendMessage(com.google.android.gms.common.api.GoogleApiClient client, String namespace, String message);

    /**
     * Registration is keyed by namespace, and removeMessageReceivedCallbacks takes only the
     * namespace to undo it.
     */
    void setMessageReceivedCallbacks(com.google.android.gms.common.api.GoogleApiClient client, String namespace, Cast.MessageReceivedCallback callbacks) throws IOException;

    void setMute(com.google.android.gms.common.api.GoogleApiClient client, boolean mute) throws IOException;

    boolean isMute(com.google.android.gms.common.api.GoogleApiClient client);

    com.google.android.gms.common.api.PendingResult<Status> stopApplication(com.google.android.gms.common.api.GoogleApiClient client, String sessionId);

    /**
     * Joining needs both the application id and an existing session id, unlike launch.
     */
    com.google.android.gms.common.api.PendingResult<Cast.ApplicationConnectionResult> joinApplication(com.google.android.gms.common.api.GoogleApiClient client, String applicationId, String sessionId);

    String getApplicationStatus(com.google.android.gms.common.api.GoogleApiClient client);

    void removeMessageReceivedCallbacks(com.google.android.gms.common.api.GoogleApiClient client, String namespace) throws IOException;
}
