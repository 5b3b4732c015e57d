/*
 * Click listener that treats a click on its view as a back press on the phone activity, so it runs
 * the activity's normal back handling.
 */
package com.quavarix.android.activity;

import android.view.View;

final class PhoneBackListener
    implements android.view.View.OnClickListener
{

    PhoneBackListener(PhoneMainActivity_ phonemainactivity_)
    {
        activity = phonemainactivity_;
    }

    public final void onClick(View view)
    {
        activity.onBackPressed();
    }

    private final PhoneMainActivity_ activity;
}
