/*
 * Immutable holder of three strings, set once in the constructor and read back unchanged through
 * getters; nothing checks them, so any may be null.
 */
package com.quavarix.android.sdk.playback.html;

/**
 * Service address and session values handed to the page's player.
 */
public final class PlayerConfig {
    private final String apiUrl;
    private final String authToken;
    private final String deviceId;

    public PlayerConfig(String apiUrl, String authToken, String deviceId) {
        this.apiUrl = apiUrl;
        this.authToken = authToken;
        this.deviceId = deviceId;
    }

    public final String getApiUrl() {
        return apiUrl;
    }

    public final String getAuthToken() {
        return authToken;
    }

    public final String getDeviceId() {
        return deviceId;
    }
}
