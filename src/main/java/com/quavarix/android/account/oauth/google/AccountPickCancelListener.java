package com.quavarix.android.account.oauth.google;

import android.content.DialogInterface;

import rx.Subscriber;

/**
 * Fails the sequence when the picker is dismissed, so subscribers learn of a cancel.
 */
final class AccountPickCancelListener
    implements DialogInterface.OnCancelListener
{

    final AccountPickerOnSubscribe picker;
    final Subscriber subscriber;

    AccountPickCancelListener(AccountPickerOnSubscribe accountpickeronsubscribe, Subscriber subscriber1)
    {
        picker = accountpickeronsubscribe;
        subscriber = subscriber1;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        subscriber.onError(new Throwable("User canceled authentication"));
    }
}
