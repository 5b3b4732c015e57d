/*
 * Listener for the web sign-in dialog that feeds the subscriber of the current subscription.
 * Cancel and error end the stream with an error. shouldDismiss runs as pages finish and extracts
 * the code from the page title. Once it finds a non-empty code, it emits it, completes, and tells
 * the dialog to close. onTokenReceived only logs.
 */
package com.quavarix.android.account.oauth.google;

import android.util.Log;
import android.webkit.WebView;

import com.quavarix.android.account.oauth.OAuthDialogListener;

import rx.Subscriber;

final class WebAuthDialogListener
    implements OAuthDialogListener
{

    final WebAuthOnSubscribe owner;
    final Subscriber subscriber;

    WebAuthDialogListener(WebAuthOnSubscribe owner, Subscriber subscriber)
    {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    @Override
    public final void onTokenReceived(String token)
    {
        Log.d("F/GoogleSocialProvider", (new StringBuilder("OnComplete: ")).append(token).toString());
    }

    @Override
    public final void onCancelled()
    {
        Log.w("F/GoogleSocialProvider", "Google+ dialog canceled");
        subscriber.onError(new Throwable("User canceled auth"));
    }

    @Override
    public final void onError(String message)
    {
        Log.e("F/GoogleSocialProvider", (new StringBuilder("Google+ Dialog Error: ")).append(message).toString());
        subscriber.onError(new Throwable(message));
    }

    @Override
    public final boolean shouldDismiss(WebView view, String url)
    {
        Log.d("F/GoogleSocialProvider", (new StringBuilder("Google+ Page Finished: ")).append(url).append(" ").append(view.getTitle()).toString());
        boolean dismiss = false;
        // the auth code is shown in the page title after "code="
        String code = view.getTitle();
        // Everything after the first "code=" is taken; for a title "Success code=4/abc", the code
        // is "4/abc". A title without the marker gives null.
        if(code != null && code.contains("code="))
            code = code.substring(code.indexOf("code=") + 5);
        else
            code = null;
        // An empty code after the marker keeps the dialog open.
        if(code != null && !code.equals(""))
        {
            subscriber.onNext(code);
            subscriber.onCompleted();
            dismiss = true;
        }
        return dismiss;
    }
}
