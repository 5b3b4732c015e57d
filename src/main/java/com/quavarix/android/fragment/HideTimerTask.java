/*
 * One-shot timer task that starts the overlay's fade-out when the overlay's hide delay has
 * elapsed.
 */
package com.quavarix.android.fragment;

import java.util.TimerTask;

final class HideTimerTask extends TimerTask {

    final WatchOverlayFragment dialog;

    HideTimerTask(WatchOverlayFragment watchOverlayFragment) {
        dialog = watchOverlayFragment;
    }

    public final void run() {
        dialog.fadeOut();
    }
}
