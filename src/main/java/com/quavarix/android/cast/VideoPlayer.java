/*
 * Adds loading a video at a start time, fullscreen state and an attachment check, which a
 * Fragment's own isAdded satisfies.
 */
package com.quavarix.android.cast;

import com.quavarix.sdk.model.Video;

public interface VideoPlayer extends com.quavarix.android.sdk.playback.PlayerControls {
    void playMedia(Video video);

    void playMediaAt(Video video, int time, Boolean autoplay);

    boolean isFullscreen();

    @Override
    boolean isPlaying();

    void enterFullscreen();

    void exitFullscreen();

    boolean isAdded();
}
