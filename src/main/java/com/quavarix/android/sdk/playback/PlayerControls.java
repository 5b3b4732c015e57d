/*
 * Playback operations an app calls on the player view, which passes each one to its current player
 * implementation.
 */
package com.quavarix.android.sdk.playback;

public interface PlayerControls {

    void loadVideo(String url, String id, double initialTime, Boolean autoplay);

    boolean isPlaying();

    void play();

    void pause();

    double getDuration();

    double getCurrentTime();

    void seekTo(double positionInSeconds);
}
