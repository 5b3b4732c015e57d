/*
 * Runs once the player reports ready: it replaces the view's children with the player's view, then
 * loads the video whose url and id the view stored.
 */
package com.quavarix.android.sdk.playback;

import android.view.ViewGroup;

final class PlayerReadyTask implements Runnable {
    final PlayerEventRelay relay;

    PlayerReadyTask(PlayerEventRelay relay) {
        this.relay = relay;
    }

    @Override
    public final void run() {
        // Removing all children first keeps at most one player view attached.
        relay.view.removeAllViews();
        if (relay.player.getView() != null) {
            relay.view.addView(relay.player.getView(), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Autoplay is always true here; WebViewPlayer drops the load unless its page is ready.
        relay.player.loadVideo(relay.view.url, relay.view.videoId, relay.startPosition, true);
    }
}
