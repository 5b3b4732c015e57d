/*
 * Contract between the player view and a concrete player; DEFAULT is one shared NoOpPlayerImpl
 * that the view holds before a player is loaded and after release. WebViewPlayer creates its view
 * only in initialize, so getView is null before that.
 */
package com.quavarix.android.sdk.playback;

import android.content.Context;
import android.view.View;

import com.quavarix.android.sdk.playback.html.PlayerConfig;

interface PlayerImpl {
    PlayerImpl DEFAULT = new NoOpPlayerImpl();

    void initialize(Context context, PlayerConfig playerConfig, PlayerListener playerListener);

    View getView();

    void loadVideo(String url, String id, double initialTime, boolean autoplay);

    void play();

    void pause();

    void clear();

    double getDuration();

    double getCurrentTime();

    void seekTo(double positionInSeconds);

    boolean isPlaying();

}
