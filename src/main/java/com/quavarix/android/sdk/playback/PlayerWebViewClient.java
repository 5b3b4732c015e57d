/*
 * Handles page loads in the player's WebView: it logs navigation and load errors and, on the first
 * finished page, creates the page player and wires its events to the JavaScript bridge. The
 * player's ready flag limits this setup to one run and also lets WebViewPlayer.loadVideo start
 * sending commands.
 */
package com.quavarix.android.sdk.playback;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PlayerWebViewClient extends WebViewClient {
    final WebViewPlayer player;

    PlayerWebViewClient(WebViewPlayer player){
        this.player = player;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("Frequency/WebViewPlayer", "About to load: " + url);
        // Returning false lets the WebView load every URL itself; this method only logs.
        return false;
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("Frequency/WebViewPlayer", "Error (" + errorCode + ") from WebViewClient: " + failingUrl + " : " + description);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        Log.d("Frequency/WebViewPlayer", "Page finished: " + url);
        // Later finished pages, such as the about:blank load in release, do not repeat the setup.
        if (!player.ready) {
            player.ready = true;
            // Without a config the page player gets empty options; with one, the api url, auth
            // token and device id are put into the options.
            if(player.config == null){
                player.evaluateJs("window.player = new Frequency.Player(undefined, {});");
            } else {
                String template = "window.player = new Frequency.Player(undefined, {api: { url: '{api_url}'},session: {'X-Frequency-Auth': '{auth_token}','X-Frequency-DeviceId': '{device_id}'}});";
                // Each value is placed unescaped inside a single-quoted script string.
                String script = template.replace("{api_url}", player.config.getApiUrl()).replace("{auth_token}", player.config.getAuthToken()).replace("{device_id}", player.config.getDeviceId());
                player.evaluateJs(script);
            }
            // Each listener passes its two arguments as JSON text to the bridge method of the same
            // name; for onStateChange the first is the numeric state that JsBridge parses.
            player.evaluateJs("player.addEventListener('" + PlayerEvent.onREADY.jsName + "', function (arg1, arg2) { JavaInterface." + PlayerEvent.onREADY.jsName + "(JSON.stringify(arg1), JSON.stringify(arg2))});");
            player.evaluateJs("player.addEventListener('" + PlayerEvent.onERROR.jsName + "', function (arg1, arg2) { JavaInterface." + PlayerEvent.onERROR.jsName + "(JSON.stringify(arg1), JSON.stringify(arg2))});");
            player.evaluateJs("player.addEventListener('" + PlayerEvent.onMEDIAREADY.jsName + "', function (arg1, arg2) { JavaInterface." + PlayerEvent.onMEDIAREADY.jsName + "(JSON.stringify(arg1), JSON.stringify(arg2))});");
            player.evaluateJs("player.addEventListener('" + PlayerEvent.onSTATECHANGE.jsName + "', function (arg1, arg2) { JavaInterface." + PlayerEvent.onSTATECHANGE.jsName + "(JSON.stringify(arg1), JSON.stringify(arg2))});");
            player.evaluateJs("player.addEventListener('" + PlayerEvent.onPROGRESS.jsName + "', function (arg1, arg2) { JavaInterface." + PlayerEvent.onPROGRESS.jsName + "(JSON.stringify(arg1), JSON.stringify(arg2))});");
        }
    }
}
