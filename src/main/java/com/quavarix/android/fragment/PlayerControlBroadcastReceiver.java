/*
 * Routes the app's media-control broadcasts to a PlayerControls. Play/pause toggles playback, next
 * calls the controls' listener onSwipeUp and previous calls onSwipeDown. PlayerControls.onCreate
 * registers it with a filter for these three actions.
 */
package com.quavarix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PlayerControlBroadcastReceiver extends BroadcastReceiver {

        final PlayerControls controls;

        public PlayerControlBroadcastReceiver(PlayerControls controls) {
            this.controls = controls;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // Putting the constant first means a null action cannot throw, and any other action is
            // ignored.
            if ("com.quavarix.android.ACTION_PLAY_PAUSE".equals(action)) {

                controls.togglePlayPause();

            } else {

                if ("com.quavarix.android.ACTION_NEXT".equals(action)) {
                    controls.playbackListener.onSwipeUp();

                } else {
                    if ("com.quavarix.android.ACTION_PREVIOUS".equals(action)) {
                        controls.playbackListener.onSwipeDown();
                    }
                }
            }
        }


    }
