/*
 * Click listener that toggles search on the phone activity each time its view is clicked. The
 * clicked view itself is ignored.
 */
package com.quavarix.android.activity;

import android.view.View;

final class PhoneSearchButtonListener
    implements android.view.View.OnClickListener
{

    PhoneSearchButtonListener(PhoneMainActivity_ phonemainactivity_)
    {
        activity = phonemainactivity_;
    }

    public final void onClick(View view)
    {
        activity.toggleSearch();
    }

    private final PhoneMainActivity_ activity;
}
