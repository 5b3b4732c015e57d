/*
 * Rx callback that casts each emitted value to a UserAccount and passes it to the account
 * manager's static setter. A value of another type throws ClassCastException.
 */
package com.quavarix.android.activity;

import com.quavarix.android.account.UserAccountManager;
import com.quavarix.sdk.model.UserAccount;
import rx.util.functions.Action1;

final class MainUserAccountAction
    implements Action1
{

    MainUserAccountAction(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void call(Object obj)
    {
        UserAccountManager.getInstance();
        UserAccountManager.setUserAccount((UserAccount) obj);
    }

    final MainActivity activity;
}
