/*
 * Shows a provider's sign-in page in a full-screen translucent dialog and reports the outcome
 * through an OAuthDialogListener. The constructor only stores the URLs, verifier key and listener.
 * All views are built in onCreate, so the helper classes, which read this dialog's package-private
 * fields, must not run before it. OAuthWebViewClient watches each navigation, while the close
 * button and dialog cancellation both end in the listener's onCancelled.
 */
package com.quavarix.android.account.oauth;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quavarix.android.R;

/**
 * Dialog for displaying the authentication progress.
 */
public final class OAuthDialog extends Dialog {

    ProgressDialog progressDialog;

    FrameLayout container;
    WebView webView;
    ImageView closeButton;

    /**
     * The default is always replaced by the constructor's verifierKey; the web view client reads
     * the redirect's query parameter under this name.
     */
    String verifierParam = "oauth_verifier";
    String tokenParam = "oauth_token";
    /**
     * Any URL starting with this string is intercepted as the redirect instead of being loaded.
     */
    String redirectPrefix;

    OAuthDialogListener listener;
    private String url;

    public OAuthDialog(Context context, String authUrl, String redirectUrl,
                       String verifierKey, OAuthDialogListener listener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        url = authUrl;
        this.listener = listener;
        redirectPrefix = redirectUrl;
        verifierParam = verifierKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(getContext());

        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setMessage("Loading...");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Requested before addContentView below, since Android only accepts window features before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        container = new FrameLayout(getContext());

        closeButton = new ImageView(getContext());
        closeButton.setOnClickListener(new CloseClickListener(this));
        Drawable closeDrawable = getContext().getResources().getDrawable(R.drawable.close);

        closeButton.setImageDrawable(closeDrawable);
        closeButton.setVisibility(View.INVISIBLE);

        // Half the close icon's width pads the web view on all sides so the corner button sits
        // over the padding; a 48-pixel icon gives 24 pixels.
        int closePadding = closeButton.getDrawable().getIntrinsicWidth() / 2;

        LinearLayout webViewContainer = new LinearLayout(getContext());
        webView = new WebView(getContext());
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        OAuthWebViewClient webViewClient = new OAuthWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new ConsoleChromeClient(this));
        // Needed for the page itself and for the Enter key script the client injects after each
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 3.2; en-us; NSZ-GS7/GX70 Build/MASTER) AppleWebKit/534.13 (KHTML, like Gecko) Version/4.0 Safari/534.13");
        webView.setLayoutParams(new FrameLayout.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT));
        webView.setVisibility(View.INVISIBLE);

        // Bridge object the injected key handler script refers to as window.ZACK; before API 17
        // page scripts could reach any of its methods by reflection, so it is only added from 17.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            webView.addJavascriptInterface(new JsBridge(this), "ZACK");

        // Loading starts before the views are attached; the page stays hidden until the client's
        // onPageFinished makes it visible.
        webView.loadUrl(url);

        webViewContainer.setPadding(closePadding, closePadding, closePadding, closePadding);
        webViewContainer.addView(webView);
        container.addView(webViewContainer);

        // Added after the web view container so the FrameLayout draws the button on top of the
        // page.
        container.addView(closeButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        setOnCancelListener(new CancelListener(this));
    }

}
