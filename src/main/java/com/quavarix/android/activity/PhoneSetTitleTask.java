package com.quavarix.android.activity;

/**
 * Despite its name, this task shows the category fragment.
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
        PhoneMainActivity_.callSuperShowCategoryFragment(activity);
    }

    private final PhoneMainActivity_ activity;
}
