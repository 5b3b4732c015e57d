/*
 * Touch listener for the player's WebView that consumes every touch, so the page gets no touch
 * input.
 */
package com.quavarix.android.sdk.playback;

import android.view.MotionEvent;
import android.view.View;

final class TouchBlocker implements View.OnTouchListener {
    final WebViewPlayer player;

    TouchBlocker(WebViewPlayer player) {
        this.player = player;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
