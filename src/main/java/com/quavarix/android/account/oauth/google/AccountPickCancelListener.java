/*
 * Cancel listener for the account picker dialog. Dismissing without choosing ends the picker
 * stream with an error, so the token fetch never runs and the subscriber sees the failure.
 */
package com.quavarix.android.account.oauth.google;

import android.content.DialogInterface;

import rx.Subscriber;

final class AccountPickCancelListener
    implements DialogInterface.OnCancelListener
{

    final AccountPickerOnSubscribe picker;
    final Subscriber subscriber;

    AccountPickCancelListener(AccountPickerOnSubscribe picker, Subscriber subscriber)
    {
        this.picker = picker;
        this.subscriber = subscriber;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        subscriber.onError(new Throwable("User canceled authentication"));
    }
}
