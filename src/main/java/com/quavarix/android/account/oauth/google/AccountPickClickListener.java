/*
 * Item click listener for the account picker dialog. The dialog names were built from the accounts
 * array in the same order, so which indexes straight into it. For example, a click on the second
 * row gives accounts[1], which is emitted before the stream completes.
 */
package com.quavarix.android.account.oauth.google;

import android.accounts.Account;
import android.content.DialogInterface;

import rx.Subscriber;

final class AccountPickClickListener
    implements DialogInterface.OnClickListener
{

    final AccountPickerOnSubscribe picker;
    final Subscriber subscriber;

    AccountPickClickListener(AccountPickerOnSubscribe picker, Subscriber subscriber)
    {
        this.picker = picker;
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        Account account = picker.accounts[which];
        subscriber.onNext(account);
        subscriber.onCompleted();
    }
}
