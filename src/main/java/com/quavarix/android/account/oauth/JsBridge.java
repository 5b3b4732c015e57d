package com.quavarix.android.account.oauth;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

/**
 * Object exposed to page scripts as window.ZACK.
 */
final class JsBridge {
    final OAuthDialog dialog;

    JsBridge(OAuthDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Called by the injected key handler on Enter; keeps the soft keyboard up for the web view.
     */
    @JavascriptInterface
    public void showIme() {
        InputMethodManager imm = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dialog.webView, 0);
    }
}
