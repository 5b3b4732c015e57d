/*
 * Dialog source for providers that can log in. On subscription it shows a non-cancelable dialog
 * saying the social login account is already connected, with Switch Accounts and Cancel buttons.
 * Switch Accounts emits true and completes, which makes ProviderConnectFunc log in with that
 * provider. Cancel signs out of the provider, dismisses the dialog and fails with the stored
 * error. It must run on the main thread, which resolveConnectConflict arranges.
 */
package com.quavarix.android.account;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.fragment.FrequencyDialogFragment;

import rx.Observable;
import rx.Subscriber;

final class AlreadyConnectedSubscribe implements Observable.OnSubscribe<Boolean> {
    final UserAccountManager manager;
    final Provider provider;
    final Throwable error;

    AlreadyConnectedSubscribe(UserAccountManager manager, Provider provider, Throwable error) {
        this.manager = manager;
        this.provider = provider;
        this.error = error;
    }

    @Override
    public void call(final Subscriber<? super Boolean> subscriber) {
        FragmentActivity activity = (FragmentActivity) FrequencyApplication.getCurrentActivity();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        FrequencyDialogFragment newFragment = FrequencyDialogFragment.newInstance();
        newFragment.setCancelable(false);
        newFragment.showAlreadyConnectedTitle();
        newFragment.setCorpus(activity.getString(R.string.that_social_login_account_already_connected, provider));
        newFragment.setButton2("Switch Accounts", new SwitchAccountsListener(this, subscriber));
        View.OnClickListener cancelListener = new CancelConnectListener(this, newFragment, subscriber);
        // The cancel label comes from the platform string resource through the application
        // context, while the switch label is fixed English text.
        newFragment.setButton1(FrequencyApplication.getContext().getResources().getString(android.R.string.cancel), cancelListener);

        ft.addToBackStack(null);
        // Create and show the FrequencyDialogFragment.
        ft.commit();
        fm.executePendingTransactions();
        newFragment.show(fm, "Frequency/FrequencyDialog");

        // Kept on the manager because SwitchAccountsListener does not dismiss the dialog, so it is
        // still open while the login proceeds.
        manager.dialog = newFragment;
    }
}
