/*
 * Logs the OAuth page's JavaScript console messages as errors. Returning true marks each message
 * handled, so WebView adds no default log.
 */
package com.quavarix.android.account.oauth;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

final class ConsoleChromeClient extends WebChromeClient {
    final OAuthDialog dialog;

    ConsoleChromeClient(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        Log.e("Frequency/OAuth1Dialog", "Console: " + cm.message());
        return true;
    }
}
