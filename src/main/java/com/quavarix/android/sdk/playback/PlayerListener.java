/*
 * Callbacks through which a player reports readiness, state, progress and errors.
 */
package com.quavarix.android.sdk.playback;

public interface PlayerListener {
    void onReady();
    void onMediaReady();
    void onStateChange(PlayerState state);
    void onProgress(double time, double duration);
    void onError(Error error);
}
