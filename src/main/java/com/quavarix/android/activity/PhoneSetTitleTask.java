package com.quavarix.android.activity;

/**
 * Runs the superclass header update when posted.
 */
final class PhoneSetTitleTask
    implements Runnable
{

    PhoneSetTitleTask(PhoneMainActivity_ phonemainactivity_)
    {
        activity = phonemainactivity_;
    }

    public final void run()
    {
        PhoneMainActivity_.callSuperUpdateHeaderForFragment(activity);
    }

    private final PhoneMainActivity_ activity;
}
