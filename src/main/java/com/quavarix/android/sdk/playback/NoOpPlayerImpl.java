/*
 * Player that does nothing, used as PlayerImpl.DEFAULT so controls can be called before a real
 * player is loaded or after it is released. Queries return neutral values: no view, zero duration
 * and time, not playing.
 */
package com.quavarix.android.sdk.playback;

import android.content.Context;
import android.view.View;

import com.quavarix.android.sdk.playback.html.PlayerConfig;

final class NoOpPlayerImpl implements PlayerImpl{

    @Override
    public final void initialize(Context context, PlayerConfig playerConfig, PlayerListener listener) {
    }

    @Override
    public final View getView() {
        // A null view tells PlayerReadyTask there is nothing to attach.
        return null;
    }

    @Override
    public final void loadVideo(String url, String id, double initialTime, boolean autoplay){
    }

    @Override
    public final void play() {
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void clear() {
    }

    @Override
    public final double getDuration() {
        return 0;
    }

    @Override
    public final double getCurrentTime() {
        return 0;
    }

    @Override
    public final void seekTo(double positionInSeconds) {
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }
}
