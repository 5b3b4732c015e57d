package com.quavarix.android.activity;

/**
 * Updates the header each time the back stack changes.
 */
final class PhoneBackStackListener
    implements android.support.v4.app.af
{

    PhoneBackStackListener(PhoneMainActivity phonemainactivity)
    {
        activity = phonemainactivity;
    }

    public final void a()
    {
        activity.updateHeaderForFragment();
    }

    final PhoneMainActivity activity;
}
