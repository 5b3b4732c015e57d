/*
 * Receives the web player's events through methods that page scripts call, stores playback values
 * on the shared WebViewPlayer and forwards events to its listener. State changes are posted to the
 * WebView through StateChangeTask. Ready, media-ready, error and progress events call the listener
 * directly on the thread that invoked the bridge. The two get methods take the replies to query
 * scripts that WebViewPlayer runs, and only store the value they receive.
 */
package com.quavarix.android.sdk.playback;

import android.util.Log;
import android.webkit.JavascriptInterface;

final class JsBridge {
    final WebViewPlayer player;

    JsBridge(WebViewPlayer player) {
        this.player = player;
    }

    @JavascriptInterface
    public final void onReady(String state, String data) {
        Log.d("Frequency/WebViewPlayer", "Player Initialized");
        try {
            player.listener.onReady();
        } catch (Exception e) {
            Log.e("Frequency/WebViewPlayer", "Failed loading player", e);
        }
    }

    @JavascriptInterface
    public final void onMediaReady(String state, String data) {
        try {
            player.listener.onMediaReady();
        } catch (Exception e) {
            Log.e("Frequency/WebViewPlayer", "Event listener error", e);
        }
    }

    @JavascriptInterface
    public final void onStateChange(String state, String data) {
        PlayerState playerState;
        // When no state arrives, the listener is given the player's last stored state and nothing
        // is parsed.
        if(state == null || state.equalsIgnoreCase("undefined")){
            this.player.listener.onStateChange(player.state);
            return;
        }
        // The state comes as a numeric string, e.g. "1" becomes PLAYING; any code with no match
        // becomes UNKNOWN.
        playerState = PlayerState.fromInteger(Integer.valueOf(state));
        try {
            // Only these four states change the playing flag; BUFFERING, SEEKING and LOCKED leave
            // it as it was.
            switch (playerState) {
                case UNSTARTED:
                    player.playing = false;
                    break;
                case ENDED:
                    player.playing = false;
                    break;
                case PLAYING:
                    player.playing = true;
                    break;
                case PAUSED:
                    player.playing = false;
                    break;
                default:
                    break;
            }
            // The flag is updated here first, and the listener call is posted so it runs later on
            // the WebView's thread.
            player.webView.post(new StateChangeTask(this, playerState));

        } catch (Exception e) {
            Log.e("Frequency/WebViewPlayer", "Failed loading player", e);
        }
    }

    @JavascriptInterface
    public final void onError(String data, String undefined) {
        player.playing = false;
        try {
            player.listener.onError(new Error(data));
        } catch (Exception e) {
            Log.e("Frequency/WebViewPlayer", "Event listener error", e);
        }
    }

    @JavascriptInterface
    public final void onProgress(String state, String data) {
        final Double val;
        try {
            val = Double.valueOf(state);
        } catch (NumberFormatException | NullPointerException e) {
            // undefined, null or not a number: there is no time to report
            return;
        }
        // The time is stored before reporting so getCurrentTime matches what the listener just
        // received; the duration passed along is whatever was last stored, 0 until known.
        player.currentTime = val;
        player.listener.onProgress(val, player.duration);
    }

    @JavascriptInterface
    public final void getDuration(String dur) {
        // An "undefined" reply stores 0, which makes the next WebViewPlayer.getDuration call ask
        // the page again.
        if (dur.equalsIgnoreCase("undefined")) {
            player.duration = 0.0f;
        } else {
            player.duration = Double.valueOf(dur);
        }

    }

    @JavascriptInterface
    public final void getCurrentTime(String ct) {
        player.currentTime = Double.valueOf(ct);
    }
}
