/*
 * Stand-in for Google Play Services' GoogleApiClient (obfuscated `p`), made by `q`. It connects at
 * once, on this machine. The one API the app uses is Cast (com.google.android.gms.cast.a_2.c), and
 * the client holds that API's state: the launched application's session id, the message callbacks
 * by namespace, and every message sent, in order, which tests read from sentMessages. There is no
 * receiver: nothing answers the messages. suspend drops the connection, as when the device goes
 * away.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.cast.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class p {
    private final List<r> connectionCallbacks;
    private boolean connected;
    public String sessionId;
    public final Map<String, m> messageCallbacks = new HashMap<String, m>();
    public final List<String> sentMessages = new ArrayList<String>();

    p(List<r> connectionCallbacks) {
        this.connectionCallbacks = new ArrayList<r>(connectionCallbacks);
    }

    /** Connects and then tells the connection callbacks. */
    public final void b() {
        connected = true;
        for (r callbacks : connectionCallbacks) {
            callbacks.a(null);
        }
    }

    /** The connection drops: the client is no longer connected and tells the connection callbacks. */
    public final void suspend(int cause) {
        connected = false;
        for (r callbacks : connectionCallbacks) {
            callbacks.a(cause);
        }
    }

    /** Whether the client is connected. */
    public final boolean d() {
        return connected;
    }
}
