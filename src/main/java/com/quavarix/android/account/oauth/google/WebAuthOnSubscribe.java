/*
 * Subscription body that opens the web sign-in dialog on the current activity with the
 * authorization URL and the out-of-band redirect. It binds a WebAuthDialogListener to this
 * subscriber, which later emits the code or an error. loginWithAuthCode subscribes this on the
 * main thread because it shows UI.
 */
package com.quavarix.android.account.oauth.google;

import android.app.Activity;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.oauth.OAuthDialog;

import rx.Observable;
import rx.Subscriber;

final class WebAuthOnSubscribe
    implements Observable.OnSubscribe
{

    final GoogleSocialProvider provider;
    final String authUrl;

    WebAuthOnSubscribe(GoogleSocialProvider provider, String authUrl)
    {
        this.provider = provider;
        this.authUrl = authUrl;
    }

    @Override
    public final void call(Object obj)
    {
        Subscriber subscriber = (Subscriber)obj;
        Activity activity = FrequencyApplication.getCurrentActivity();
        (new OAuthDialog(activity, authUrl, "urn:ietf:wg:oauth:2.0:oob", null, new WebAuthDialogListener(this, subscriber))).show();
    }
}
