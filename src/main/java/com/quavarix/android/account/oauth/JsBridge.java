package com.quavarix.android.account.oauth;

/**
 * Object exposed to page scripts as window.ZACK.
 */
final class JsBridge {
    final OAuthDialog dialog;

    JsBridge(OAuthDialog dialog) {
        this.dialog = dialog;
    }
}
