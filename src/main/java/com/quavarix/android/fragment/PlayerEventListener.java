/*
 * Player state changes adjust the watch fragment's play controls and are then forwarded to
 * activityListener, as are progress and error reports. stop and release hide or restore the player
 * control frame. Next and previous requests are pushed onto swipeSubject instead of acting
 * directly. onReady starts the current post at lastPosition unless the player manager already
 * plays it.
 */
package com.quavarix.android.fragment;

import android.view.View;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.cast.CastControls;
import com.quavarix.android.sdk.playback.PlayerState;

/**
 * Bridges player callbacks to the watch fragment's controls and its activityListener.
 */
final class PlayerEventListener implements CastControls {

    final PostWatch watch;

    PlayerEventListener(PostWatch watch) {
        this.watch = watch;
    }

    @Override
    public void onReady() {
        if (watch.videoPlayer != null) {
            // Playback restarts when there is no manager, it is idle, or it plays another video;
            // getCurrentVideo must be non-null while the manager is playing.
            if (watch.playerManager == null || !watch.playerManager.isPlaying()
                    || !watch.playerManager.getCurrentVideo().equals(watch.post)) {
                watch.videoPlayer.playMediaAt(watch.post, watch.lastPosition, Boolean.TRUE);
            }
        }
    }

    public void onPauseRequested() {
    }

    @Override
    public void onStateChange(PlayerState playerState) {
        switch (playerState) {
            case UNSTARTED:
                watch.playerControls.showPlayControls();
                break;
            case ENDED:
                // AUTO_PLAY defaults to true when never stored; with a connected manager, nothing
                // advances here.
                boolean autoPlay = FrequencyApplication.getPreferences().getBoolean("AUTO_PLAY", true);
                if (autoPlay) {
                    if (watch.playerManager == null || !watch.playerManager.isConnected()) {
                        watch.playerControls.onNextClick();
                    }
                } else {
                    // With auto-play off, the play button is refreshed and the controls shown
                    // instead of moving on.
                    watch.playerControls.refreshPlayButton();
                    watch.playerControls.showControls(false, false);
                }
                break;
            case PAUSED:
                watch.playerControls.hidePlayControls();
                break;
            case PLAYING:
                watch.playerControls.showPlayControls();
                break;
        }

        // Runs after the switch for every state; activityListener must be non-null here.
        watch.activityListener.onStateChange(playerState);
    }

    @Override
    public void onMediaReady() {
    }

    @Override
    public void onProgress(double timeElapsed, double percentComplete) {
        watch.activityListener.onProgress(timeElapsed, percentComplete);
    }

    @Override
    public void onError(Error error) {
        watch.activityListener.onError(error);
    }

    @Override
    public void stop() {
        // Acts only while the controls fragment is added and this fragment has a view; GONE hides
        // the whole control frame.
        if (watch.playerControls.isAdded()) {
            if (watch.getView() != null) {
                View frameLayout = watch.getView().findViewById(R.id.player_control_frame);
                frameLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void release() {
        if (watch.playerControls.isAdded()) {
            if (watch.getView() != null) {
                View frameLayout = watch.getView().findViewById(R.id.player_control_frame);
                frameLayout.setVisibility(View.VISIBLE);

                // Counterpart of stop: the frame becomes visible again and the controls are shown.
                watch.playerControls.showControls(false, false);
            }
        }
    }

    @Override
    public void playNextPost() {
        // Goes through swipeSubject so the calls are throttled before SwipeSubscriber handles
        // them.
        watch.swipeSubject.onNext(SwipeDirection.UP);
    }

    @Override
    public void playPreviousPost() {
        watch.swipeSubject.onNext(SwipeDirection.DOWN);
    }
}
