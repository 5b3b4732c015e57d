/*
 * Stand-in for Google Play Services' GoogleApiClient, made by its Builder. It connects at
 * once, on this machine. The one API the app uses is Cast (com.google.android.gms.cast.Cast.CastApi), and
 * the client holds that API's state: the launched application's session id, the message callbacks
 * by namespace, and every message sent, in order, which tests read from sentMessages. There is no
 * receiver: nothing answers the messages. suspend drops the connection, as when the device goes
 * away.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {
    private final List<ConnectionCallbacks> connectionCallbacks;
    private boolean connected;
    public String sessionId;
    public final Map<String, Cast.MessageReceivedCallback> messageCallbacks = new HashMap<String, Cast.MessageReceivedCallback>();
    public final List<String> sentMessages = new ArrayList<String>();

    GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks) {
        this.connectionCallbacks = new ArrayList<ConnectionCallbacks>(connectionCallbacks);
    }

    /** Connects and then tells the connection callbacks. */
    public final void connect() {
        // Calls onConnected at once and on every call. The real connect returns first, connects in
        // the background and does nothing when already connected.
        connected = true;
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnected(null);
        }
    }

    /** The connection drops: the client is no longer connected and tells the connection callbacks. */
    public final void suspend(int cause) {
        connected = false;
        for (ConnectionCallbacks callbacks : connectionCallbacks) {
            callbacks.onConnectionSuspended(cause);
        }
    }

    /** Whether the client is connected. */
    public final boolean isConnected() {
        return connected;
    }

    /**
     * Stand-in for GoogleApiClient.Builder: builds a client that tells its connection callbacks
     * when it connects.
     */
    public static final class Builder {
        private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();

        public Builder(Context context) {
        }

        /** Adds an API with its options. The only API here is Cast, which the client serves. */
        public final <O> Builder addApi(Api<O> api, O options) {
            // The API is dropped here. The real build throws unless at least one API was added.
            return this;
        }

        public final Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            connectionCallbacks.add(callbacks);
            return this;
        }

        /** The stand-in client's connection does not fail, so the listener is never called. */
        public final Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            return this;
        }

        public final GoogleApiClient build() {
            return new GoogleApiClient(connectionCallbacks);
        }
    }

    /**
     * Stand-in for GoogleApiClient.ConnectionCallbacks: onConnected when the client has connected,
     * onConnectionSuspended when the connection is suspended.
     */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /**
     * Stand-in for GoogleApiClient.OnConnectionFailedListener.
     */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }
}
