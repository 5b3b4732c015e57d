/*
 * Refreshes the phone activity's header each time the fragment back stack changes, so the header
 * is recomputed after every push or pop.
 */
package com.quavarix.android.activity;

final class PhoneBackStackListener
    implements android.support.v4.app.FragmentManager.OnBackStackChangedListener
{

    PhoneBackStackListener(PhoneMainActivity phonemainactivity)
    {
        activity = phonemainactivity;
    }

    public final void onBackStackChanged()
    {
        activity.updateHeaderForFragment();
    }

    final PhoneMainActivity activity;
}
