/*
 * Drives the OAuth dialog from WebView navigation events. A navigation to the dialog's redirect
 * prefix is caught, its verifier is handed to the listener and the dialog is closed. A load error
 * is reported and also closes it. Each page start shows the progress dialog; each finish hides it,
 * reveals the page and the close button, and injects the Enter key script.
 */
package com.quavarix.android.account.oauth;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class OAuthWebViewClient extends WebViewClient {
    final OAuthDialog dialog;

    OAuthWebViewClient(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.d("Frequency/OAuth1Dialog", "Redirecting URL " + url);
        boolean digested = false;

        // If the URL starts with the redirect prefix and its query carries the verifier key set to
        // v1, onTokenReceived gets "v1". Without that key Uri returns null, and the listener gets
        // null.
        if (url.startsWith(this.dialog.redirectPrefix)) {
            Uri uri = Uri.parse(url);
            String oauthVerifier = uri.getQueryParameter(this.dialog.verifierParam);
            String oauthToken = uri.getQueryParameter(this.dialog.tokenParam);
            this.dialog.listener.onTokenReceived(oauthVerifier);
            this.dialog.dismiss();
            digested = true;
        } else if (url.contains("authorize")) {
        }

        // True keeps WebView from loading the redirect; false lets any other URL load normally.
        return digested;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("Frequency/OAuth1Dialog", "Page error: " + description);
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.dialog.listener.onError(description);
        this.dialog.dismiss();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d("Frequency/OAuth1Dialog", "Loading URL: " + url);
        super.onPageStarted(view, url, favicon);
        this.dialog.progressDialog.show();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("Frequency/OAuth1Dialog", "Page Finish: " + url);
        super.onPageFinished(view, url);

        // On Enter (key code 13) in the listed login fields, the script stops the event and calls
        // window.ZACK.showIme. Assigning onkeydown rather than adding a listener means a rerun
        // after each page load replaces the handler instead of stacking it.
        final String jsString = "" +
                "var enterHandler = function(evt) {\n" +
                "        evt = evt || window.event;\n" +
                "        if (evt.keyCode == 13 ) {\n" +
                "            evt.stopImmediatePropagation();\n" +
                "            evt.stopPropagation();\n" +
                "            window.ZACK.showIme();\n" +
                "            return false;\n" +
                "        }\n" +
                "};\n" +
                "var es = document.querySelectorAll(\"#password, #username_or_email, #Email, #Passwd\"); \n" +
                "for (var i = 0; i < es.length; i++) { \n" +
                "    es[i].onkeydown = enterHandler; \n" +
                "}\n";

        view.loadUrl("javascript:" + jsString);

        this.dialog.progressDialog.dismiss();
        this.dialog.container.setBackgroundColor(Color.TRANSPARENT);
        this.dialog.webView.setVisibility(View.VISIBLE);
        this.dialog.closeButton.setVisibility(View.VISIBLE);

        // Let the listener decide whether this page ends the dialog.
        if ((this.dialog.listener != null) && this.dialog.listener.shouldDismiss(view, url)) {
            this.dialog.dismiss();
        }
    }
}
