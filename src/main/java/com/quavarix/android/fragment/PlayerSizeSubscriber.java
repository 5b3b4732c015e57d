/*
 * Applies player size events to the watch fragment, entering full screen when shouldGoFullScreen
 * is set and leaving it otherwise. Null events and events arriving before videoPlayer exists are
 * ignored.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.event.PlayerSizeEvent;

import rx.util.functions.Action1;

final class PlayerSizeSubscriber implements Action1<PlayerSizeEvent> {

    final PostWatch watch;

    PlayerSizeSubscriber(PostWatch watch) {
        this.watch = watch;
    }

    @Override
    public void call(PlayerSizeEvent playerSizeEvent) {
        if (playerSizeEvent != null) {
            if (watch.videoPlayer != null) {
                if (playerSizeEvent.shouldGoFullScreen) {
                    watch.enterFullScreen();
                } else {
                    watch.exitFullScreen();
                }
            }
        }
    }
}
