/*
 * Stand-in for Google Play Services' Cast: API is the API a client is built for,
 * CastApi the operations (the bundled interface CastApi) on a connected client. A launch
 * opens a session with a fresh id; sent messages are kept on the client (its sentMessages); message
 * callbacks are kept by namespace. There is no receiver application behind it. Operations the app
 * does not use throw UnsupportedOperationException.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.UUID;

public final class Cast {
    public static final Api<CastOptions> API = new Api<CastOptions>();
    public static final CastApi CastApi = new LocalCastApi();

    private Cast() {
    }

    private static final class LocalCastApi implements CastApi {
        private static GoogleApiClient connected(GoogleApiClient client) {
            if (client == null || !client.isConnected()) {
                throw new IllegalStateException("The client is not connected");
            }
            return client;
        }

        @Override
        public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId) {
            // Answers at once with a random session id, while Play Services answers only once the
            // receiver application is running.
            connected(client).sessionId = UUID.randomUUID().toString();
            return new PendingResult<ApplicationConnectionResult>(new ApplicationConnectionResult(client.sessionId));
        }

        @Override
        public PendingResult<ApplicationConnectionResult> launchApplication(GoogleApiClient client, String applicationId, LaunchOptions launchOptions) {
            throw new UnsupportedOperationException();
        }

        @Override
        public PendingResult<Status> sendMessage(GoogleApiClient client, String namespace, String message) {
            // Any message is kept, null or empty included, and the namespace is ignored. Play
            // Services throws IllegalArgumentException for such messages.
            connected(client).sentMessages.add(message);
            return new PendingResult<Status>(new Status(0));
        }

        @Override
        public void setMessageReceivedCallbacks(GoogleApiClient client, String namespace, MessageReceivedCallback callbacks) {
            connected(client).messageCallbacks.put(namespace, callbacks);
        }

        @Override
        public void setMute(GoogleApiClient client, boolean mute) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isMute(GoogleApiClient client) {
            throw new UnsupportedOperationException();
        }

        @Override
        public PendingResult<Status> stopApplication(GoogleApiClient client, String sessionId) {
            throw new UnsupportedOperationException();
        }

        @Override
        public PendingResult<ApplicationConnectionResult> joinApplication(GoogleApiClient client, String applicationId, String sessionId) {
            throw new UnsupportedOperationException();
        }

        /** The status text a receiver application sets; there is none here, so it stays null. */
        @Override
        public String getApplicationStatus(GoogleApiClient client) {
            connected(client);
            return null;
        }

        @Override
        public void removeMessageReceivedCallbacks(GoogleApiClient client, String namespace) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Stand-in for Cast.ApplicationConnectionResult: the
     * session of a launched receiver application.
     */
    public static final class ApplicationConnectionResult implements Result {
        private final String sessionId;

        ApplicationConnectionResult(String sessionId) {
            this.sessionId = sessionId;
        }

        /** The session id. */
        public final String getSessionId() {
            return sessionId;
        }

        @Override
        public String toString() {
            return "ApplicationConnectionResult{sessionId=" + sessionId + "}";
        }
    }

    /**
     * Stand-in for Cast.Listener: onApplicationStatusChanged, onApplicationDisconnected,
     * onVolumeChanged. Subclasses override what they need.
     */
    public abstract static class Listener {
        public void onApplicationStatusChanged() {
        }

        public void onApplicationDisconnected(int statusCode) {
        }

        public void onVolumeChanged() {
        }
    }

    /**
     * Stand-in for Cast.MessageReceivedCallback, in the form the
     * app implements it: onMessageReceived(message) gets a message from the receiver.
     */
    public interface MessageReceivedCallback {
        void onMessageReceived(String message);
    }
}
