/*
 * Keeps PostWatch.screenOn in step with screen broadcasts: screen off clears it, and screen on or
 * user present sets it. On user present it also reapplies the watch's orientation when the Env
 * device check passes and the watch is both visible and added.
 */
package com.quavarix.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavarix.android.util.Env;

public class ScreenReceiver extends BroadcastReceiver{

        final PostWatch watch;

        public ScreenReceiver(PostWatch watch) {
            this.watch = watch;
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                watch.screenOn = false;
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
                watch.screenOn = true;
            } else if (intent.getAction().equals(Intent.ACTION_USER_PRESENT)) {
                watch.screenOn = true;
                if (Env.isAmazonDevice(watch.getActivity()) && watch.isVisible()
                        && watch.isAdded()) {
                    watch.applyOrientation();
                }
            }
        }
    }
