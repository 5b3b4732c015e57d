/*
 * Runnable that calls the phone activity's superclass UI refresh through its static bridge,
 * skipping any override.
 */
package com.quavarix.android.activity;

final class PhoneRefreshTask
    implements Runnable
{

    PhoneRefreshTask(PhoneMainActivity_ phonemainactivity_)
    {
        activity = phonemainactivity_;
    }

    public final void run()
    {
        PhoneMainActivity_.callSuperRefreshUi(activity);
    }

    private final PhoneMainActivity_ activity;
}
