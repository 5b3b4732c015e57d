package com.quavarix.android.sdk.playback;

final class StateChangeTask implements Runnable {
    final JsBridge bridge;
    final PlayerState state;

    StateChangeTask(JsBridge bridge, final PlayerState state2) {
        this.bridge = bridge;
        this.state = state2;
    }

    @Override
    public final void run() {
        bridge.player.listener.onStateChange(state);
    }
}
