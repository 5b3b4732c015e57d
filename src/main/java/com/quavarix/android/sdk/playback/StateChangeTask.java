/*
 * Delivers one state change to the player's listener when the WebView runs this posted task, using
 * the state captured when it was posted.
 */
package com.quavarix.android.sdk.playback;

final class StateChangeTask implements Runnable {
    final JsBridge bridge;
    final PlayerState state;

    StateChangeTask(JsBridge bridge, final PlayerState state) {
        this.bridge = bridge;
        this.state = state;
    }

    @Override
    public final void run() {
        bridge.player.listener.onStateChange(state);
    }
}
