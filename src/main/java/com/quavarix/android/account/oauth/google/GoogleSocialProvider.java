/*
 * Google implementation of AuthProvider with two sign-in paths. When the device has Google
 * accounts, fetchConnections picks one on the main thread and fetches an OAuth2 token for it
 * through AccountManager on an io thread. With no accounts, it falls back to a web flow: an
 * authorization URL is shown in a dialog on the main thread, and the returned code is exchanged
 * for tokens. The constructor stores the space-joined scope list in user settings, and fetchToken
 * reads it back to form the token type.
 */
package com.quavarix.android.account.oauth.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.text.TextUtils;

import com.google.api.client.googleapis.auth.oauth2.GoogleAuthorizationCodeFlow;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.oauth.AuthProvider;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.sdk.entity.EntityDraft;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public final class GoogleSocialProvider
    implements AuthProvider
{

    /**
     * One string split on ';' into two scope entries.
     */
    private static final Collection<String> scopes = Arrays.asList("https://www.googleapis.com/auth/userinfo.profile;https://www.googleapis.com/auth/userinfo.email".split(";"));

    public GoogleSocialProvider()
    {
        // Space-separated, as the oauth2: token type built in fetchToken expects.
        FrequencyApplication.getUserSettings().setScopeGoogle(TextUtils.join(" ", scopes));
    }

    @Override
    public final Observable<EntityDraft> fetchConnections()
    {
        Account accounts[] = AccountManager.get(FrequencyApplication.getCurrentActivity()).getAccountsByType("com.google");
        // A null or empty account array both lead to the web flow.
        if(accounts == null || accounts.length <= 0)
            accounts = null;
        if(accounts != null)
            return Observable.create(new AccountPickerOnSubscribe(this, accounts)).subscribeOn(AndroidSchedulers.mainThread()).flatMap(new AccountLoginMapper(this));
        else
            return loginWithAuthCode();
    }

    private Observable<EntityDraft> loginWithAuthCode()
    {
        GoogleAuthorizationCodeFlow flow;
        String authUrl;
        try
        {
            // keeps the IOException handler reachable for the compiler
            if(false)
                throw (IOException)null;
            FrequencyApplication.getUserSettings();
            JacksonFactory jsonFactory = new JacksonFactory();
            // Offline access type asks the token server for a refresh token as well.
            flow = (new GoogleAuthorizationCodeFlow.Builder(new NetHttpTransport(), jsonFactory, "YOUR_GOOGLE_CLIENT_ID", "YOUR_GOOGLE_CLIENT_SECRET", scopes)).setAccessType("offline").build();
            // With the out-of-band redirect, the server shows the code in the page title, which
            // WebAuthDialogListener reads.
            authUrl = flow.newAuthorizationUrl().setRedirectUri("urn:ietf:wg:oauth:2.0:oob").build();
        }
        catch(IOException e)
        {
            // A construction failure becomes an error observable instead of a thrown exception.
            return Observable.error(e);
        }
        return Observable.create(new WebAuthOnSubscribe(this, authUrl)).subscribeOn(AndroidSchedulers.mainThread()).flatMap(new AuthCodeMapper(this, flow));
    }

    final String fetchToken(Account account)
        throws AuthenticatorException, OperationCanceledException
    {
        Activity activity = FrequencyApplication.getCurrentActivity();
        AccountManager accountManager = AccountManager.get(activity);
        accountManager.invalidateAuthToken("com.google", null);
        // For example, stored scopes "a b" give the token type "oauth2:a b".
        String tokenType = "oauth2:" + FrequencyApplication.getUserSettings().getScopeGoogle();
        AuthTokenCallback callback = new AuthTokenCallback(this);
        try
        {
            // getResult blocks until the token is ready, so this must run off the main thread. The
            // token is read from the bundle's authtoken key, and IOException is wrapped so callers
            // handle only the two declared exceptions.
            return accountManager.getAuthToken(account, tokenType, null, activity, callback, null).getResult().getString("authtoken");
        }
        catch(IOException e)
        {
            throw new AuthenticatorException(e);
        }
    }

    @Override
    public final void disconnect()
    {
        AccountManager.get(FrequencyApplication.getCurrentActivity()).invalidateAuthToken("com.google", null);
    }

    @Override
    public final Provider getProvider()
    {
        return Provider.GooglePlus;
    }
}
