/*
 * Sends the page's JavaScript alerts and console messages to the Android log for the WebView
 * player, while alert handling itself stays with the default WebChromeClient behavior.
 */
package com.quavarix.android.sdk.playback;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class PlayerChromeClient extends WebChromeClient {
    final WebViewPlayer player;

    PlayerChromeClient(WebViewPlayer player){
        this.player = player;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Log.e("Frequency/WebViewPlayer", "Js Alert: " + message);
        return super.onJsAlert(view, url, message, result);
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Log.w("Frequency/WebViewPlayer", "Console: " + consoleMessage.message() + " : " + consoleMessage.lineNumber());
        // Returning false leaves the message to the WebView's default console handling as well,
        // after it has been logged here.
        return false;
    }
}
