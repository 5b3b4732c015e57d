package com.quavarix.android.account.oauth.google;

import android.accounts.Account;
import android.content.DialogInterface;

import rx.Subscriber;

/**
 * Emits the account at the clicked index and completes.
 */
final class AccountPickClickListener
    implements DialogInterface.OnClickListener
{

    final AccountPickerOnSubscribe picker;
    final Subscriber subscriber;

    AccountPickClickListener(AccountPickerOnSubscribe accountpickeronsubscribe, Subscriber subscriber1)
    {
        picker = accountpickeronsubscribe;
        subscriber = subscriber1;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Account account = picker.accounts[i];
        subscriber.onNext(account);
        subscriber.onCompleted();
    }
}
