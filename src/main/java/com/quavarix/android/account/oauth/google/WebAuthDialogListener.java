package com.quavarix.android.account.oauth.google;

import android.util.Log;
import android.webkit.WebView;

import com.quavarix.android.account.oauth.OAuthDialogListener;

import rx.Subscriber;

/**
 * Reads the auth code from the dialog page title and ends the sequence on cancel or error.
 */
final class WebAuthDialogListener
    implements OAuthDialogListener
{

    final WebAuthOnSubscribe owner;
    final Subscriber subscriber;

    WebAuthDialogListener(WebAuthOnSubscribe webauthonsubscribe, Subscriber subscriber1)
    {
        owner = webauthonsubscribe;
        subscriber = subscriber1;
    }

    @Override
    public final void onTokenReceived(String s)
    {
        Log.d("F/GoogleSocialProvider", (new StringBuilder("OnComplete: ")).append(s).toString());
    }

    @Override
    public final void onCancelled()
    {
        Log.w("F/GoogleSocialProvider", "Google+ dialog canceled");
        subscriber.onError(new Throwable("User canceled auth"));
    }

    @Override
    public final void onError(String s)
    {
        Log.e("F/GoogleSocialProvider", (new StringBuilder("Google+ Dialog Error: ")).append(s).toString());
        subscriber.onError(new Throwable(s));
    }

    @Override
    public final boolean shouldDismiss(WebView webview, String s)
    {
        Log.d("F/GoogleSocialProvider", (new StringBuilder("Google+ Page Finished: ")).append(s).append(" ").append(webview.getTitle()).toString());
        boolean flag = false;
        // the auth code is shown in the page title after "code="
        s = webview.getTitle();
        if(s != null && s.contains("code="))
            s = s.substring(s.indexOf("code=") + 5);
        else
            s = null;
        // Titles without a code, or with nothing after it, keep the dialog open.
        if(s != null && !s.equals(""))
        {
            subscriber.onNext(s);
            subscriber.onCompleted();
            flag = true;
        }
        return flag;
    }
}
