package com.quavarix.android.account.oauth;

import android.webkit.WebView;

/**
 * Callbacks for the result of an OAuth dialog.
 */
public interface OAuthDialogListener {

    /**
     * Called when the redirect URL has been reached.
     *
     * @param token The verifier taken from the redirect URL.
     */
    void onTokenReceived(String token);

    /**
     * Called with the page error text; the dialog then closes.
     */
    void onError(String message);

    /**
     * Called when the user cancels the dialog.
     */
    void onCancelled();

    /**
     * Called after a page has finished loading to determine if the dialog should be dismissed.
     *
     * @param url the loaded page URL.
     * @return true to dismiss the dialog false to keep it open.
     */
    boolean shouldDismiss(WebView view, String url);
}
