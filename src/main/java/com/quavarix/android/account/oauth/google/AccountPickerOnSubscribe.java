/*
 * Subscription body that lets the user choose one Google account from the array given by
 * GoogleSocialProvider. With exactly one account, that account is emitted without any UI.
 * Otherwise a dialog on the current activity lists the account names, and its click or cancel
 * listener ends the stream. fetchConnections subscribes this on the main thread because of the
 * dialog.
 */
package com.quavarix.android.account.oauth.google;

import android.accounts.Account;
import android.app.AlertDialog;

import com.quavarix.android.FrequencyApplication;

import rx.Observable;
import rx.Subscriber;

final class AccountPickerOnSubscribe
    implements Observable.OnSubscribe
{

    final GoogleSocialProvider provider;
    /**
     * fetchConnections only builds this with at least one account.
     */
    final Account accounts[];

    AccountPickerOnSubscribe(GoogleSocialProvider provider, Account accounts[])
    {
        this.provider = provider;
        this.accounts = accounts;
    }

    @Override
    public final void call(Object obj)
    {
        Subscriber subscriber;
        subscriber = (Subscriber)obj;
        if(accounts.length == 1)
        {
            subscriber.onNext(accounts[0]);
            subscriber.onCompleted();
        } else
        {
            // Names keep array order, and i and k always advance together, so dialog row k shows
            // accounts[k].
            CharSequence names[] = new CharSequence[accounts.length];
            int j = accounts.length;
            int i = 0;
            int k = 0;
            while(i < j) 
            {
                names[k] = accounts[i].name;
                i++;
                k++;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(FrequencyApplication.getCurrentActivity());
            builder.setItems(names, new AccountPickClickListener(this, subscriber));
            builder.setOnCancelListener(new AccountPickCancelListener(this, subscriber));
            builder.create().show();
        }
    }
}
