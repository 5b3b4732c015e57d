/*
 * Click listener that opens the settings dialog on the phone. It locks portrait, may pause the
 * player, moves Settings to the top of the shared action stack, and shows the fragment.
 */
package com.quavarix.android.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.quavarix.android.R;
import com.quavarix.android.cast.CastManager;
import com.quavarix.android.fragment.PostWatch;
import com.quavarix.android.fragment.SettingsFragment;

final class PhoneSettingsClickListener
    implements android.view.View.OnClickListener
{

    PhoneSettingsClickListener(PhoneMainActivity_ phonemainactivity_)
    {
        activity = phonemainactivity_;
    }

    public final void onClick(View view)
    {
        PhoneMainActivity.lockUserPortrait();
        android.support.v4.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
        SettingsFragment settingsfragment = SettingsFragment.newInstance();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.player_holder);
        // The player is paused and its controls hidden only when the player holder holds a
        // PostWatch and no cast device is connected. While casting, playback is left alone.
        if ((fragment instanceof PostWatch) && !CastManager.getInstance(activity).isConnected())
            ((PostWatch)fragment).pauseAndHideControls();
        while (PhoneMainActivity.actionStack.removeElement(MainPage.Settings)) ;
        PhoneMainActivity.actionStack.push(MainPage.Settings);
        settingsfragment.show(fragmentManager, "Frequency/AccountSettings");
    }

    private final PhoneMainActivity_ activity;
}
