/*
 * Reacts to lists of available cast routes by showing or hiding the watch fragment's cast button.
 * When routes exist and the cast session is connected it starts casting. When routes exist but no
 * session is connected it releases the cast notification subscription and cancels the
 * notification. Nothing happens while the player controls are absent.
 */
package com.quavarix.android.fragment;

import android.app.NotificationManager;
import android.content.Context;

import java.util.List;

import com.quavarix.android.cast.CastManager;

import rx.functions.Action1;

final class CastStateSubscriber implements Action1<List<?>> {

    final PostWatch watch;

    CastStateSubscriber(PostWatch watch) {
        this.watch = watch;
    }

    @Override
    public void call(List<?> routes) {

        // A null list and an empty list both count as no routes and hide the button.
        if (routes != null && routes.size() > 0) {
            if (watch.playerControls != null) {
                watch.playerControls.showCastButton();
                if (CastManager.getInstance(watch.getActivity()).isConnected()) {
                    watch.videoPlayer.getCurrentTime();
                    PlayerControls.startCasting();
                } else {
                    // not connected: drop the cast notification if one is shown
                    PlayerControls controls = watch.playerControls;
                    // The notification id is looked up by resource name on each call; the cancel
                    // only runs while a subscription is still held, and that subscription is then
                    // released and cleared.
                    int identifier = controls.getActivity().getResources()
                            .getIdentifier("chrome_cast_notification_id", "integer", "com.quavarix.android");
                    if (controls.castNotificationSubscription != null) {
                        controls.castNotificationSubscription.unsubscribe();
                        controls.castNotificationSubscription = null;
                        ((NotificationManager) controls.getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(identifier);
                    }
                }
            }
        } else {
            if (watch.playerControls != null) {
                watch.playerControls.hideCastButton();
            }

        }
    }
}
