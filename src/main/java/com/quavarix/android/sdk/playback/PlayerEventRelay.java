/*
 * Listener the player view gives its player: it passes each player event on to the app listener
 * stored on the view and skips it when none is set. On ready it also posts PlayerReadyTask, which
 * attaches the player's view and loads the stored video.
 */
package com.quavarix.android.sdk.playback;

final class PlayerEventRelay implements PlayerListener {
    final FrequencyPlayerView view;
    final PlayerImpl player;
    /**
     * Start position handed to loadVideo once the player is ready; initialize passes 0.
     */
    final double startPosition;

    /**
     * A relay from player events to the player listeners
     */
    PlayerEventRelay(FrequencyPlayerView view, PlayerImpl player, final double startPosition) {
        this.view = view;
        this.player = player;
        this.startPosition = startPosition;
    }

    @Override
    public final void onReady() {
        // attach the player view and load the video on the main thread
        view.handler.post(new PlayerReadyTask(this));
        // The ready task is posted, not run, so it executes later on the handler's thread, after
        // the app's onReady call has returned.
        if (view.listener != null) {
            view.listener.onReady();
        }
    }

    @Override
    public final void onMediaReady() {
        if (view.listener != null) {
            view.listener.onMediaReady();
        }
    }

    @Override
    public final void onStateChange(final PlayerState state) {
        if (view.listener != null) {
            view.listener.onStateChange(state);
        }
    }

    @Override
    public final void onProgress(final double time, final double duration) {
        if (view.listener != null) {
            view.listener.onProgress(time, duration);
        }
    }

    @Override
    public final void onError(final Error error) {
        if (view.listener != null) {
            view.listener.onError(error);
        }
    }
}
