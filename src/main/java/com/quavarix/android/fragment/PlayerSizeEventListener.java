/*
 * Rx action for player size events that dismisses the save overlay when the player is about to go
 * full screen.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.event.PlayerSizeEvent;

import rx.util.functions.Action1;

final class PlayerSizeEventListener implements Action1 {
    final SocialBarFragment fragment;

    PlayerSizeEventListener(SocialBarFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void call(final Object event) {
        // A null event passes the cast, and the check below then turns it into a no-op.
        final PlayerSizeEvent sizeEvent = (PlayerSizeEvent) event;
        if (sizeEvent != null && sizeEvent.shouldGoFullScreen) {
            // Looks up the child fragment tagged Frequency/Save; when none is showing, going full
            // screen leaves nothing to dismiss.
            if (fragment.getChildFragmentManager().findFragmentByTag("Frequency/Save") != null) {
                ((WatchOverlayFragment) fragment.getChildFragmentManager().findFragmentByTag("Frequency/Save")).dismiss();
            }
        }
    }
}
