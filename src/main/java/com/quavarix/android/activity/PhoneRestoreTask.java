/*
 * Runnable that hides the phone activity's player and then its social bar, in that order.
 */
package com.quavarix.android.activity;

final class PhoneRestoreTask
    implements Runnable
{

    PhoneRestoreTask(PhoneMainActivity phonemainactivity)
    {
        activity = phonemainactivity;
    }

    public final void run()
    {
        activity.hidePlayer();
        activity.hideSocialBar();
    }

    final PhoneMainActivity activity;
}
