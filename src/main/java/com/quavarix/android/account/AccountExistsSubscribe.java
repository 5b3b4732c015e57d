/*
 * Shows a non-cancelable dialog on subscription saying the provider's account is already
 * connected, with a single OK button. OkDismissListener dismisses it and fails the subscriber with
 * the stored error, so this source never emits a value. On this path the ProviderConnectFunc that
 * resolveConnectConflict chains after it is never called. resolveConnectConflict uses it for
 * providers whose canLogin is false and subscribes on the main thread, which the fragment calls
 * require.
 */
package com.quavarix.android.account;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.fragment.FrequencyDialogFragment;

import rx.Observable;
import rx.Subscriber;

final class AccountExistsSubscribe implements Observable.OnSubscribe<Boolean> {
    final UserAccountManager manager;
    final Provider provider;
    final Throwable error;

    AccountExistsSubscribe(UserAccountManager manager, Provider provider, Throwable error) {
        this.manager = manager;
        this.provider = provider;
        this.error = error;
    }

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        // Requires setCurrentActivity to have been given a FragmentActivity; with a null or other
        // activity, this cast and the next call fail.
        FragmentActivity activity = (FragmentActivity) FrequencyApplication.getCurrentActivity();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        FrequencyDialogFragment newFragment = FrequencyDialogFragment.newInstance();
        newFragment.setCancelable(false);
        newFragment.showAlreadyConnectedTitle();
        newFragment.setCorpus(activity.getString(R.string.that_social_account_is_already_connected, provider));
        newFragment.setPrimaryButton(activity.getString(android.R.string.ok), new OkDismissListener(this, newFragment, subscriber));

        // This transaction carries no fragment operations; it is committed and run synchronously
        // before show adds the dialog in its own transaction.
        ft.addToBackStack(null);
        // Create and show the FrequencyDialogFragment.
        ft.commit();
        fm.executePendingTransactions();
        newFragment.show(fm, "Frequency/FrequencyDialog");
    }
}
