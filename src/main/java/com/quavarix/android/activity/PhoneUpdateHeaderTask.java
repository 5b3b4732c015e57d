/*
 * Reaches the phone activity's superclass header update through a static call, because a separate
 * class cannot invoke super on another object.
 */
package com.quavarix.android.activity;

/**
 * Runs the superclass header update when posted.
 */
final class PhoneUpdateHeaderTask
    implements Runnable
{

    PhoneUpdateHeaderTask(PhoneMainActivity_ phonemainactivity_)
    {
        activity = phonemainactivity_;
    }

    public final void run()
    {
        PhoneMainActivity_.callSuperUpdateHeaderForFragment(activity);
    }

    private final PhoneMainActivity_ activity;
}
