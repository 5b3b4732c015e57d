/*
 * Click listener for the follow toggle: it toggles following of the current video's channel
 * through the main activity, records the change and refreshes the toggle.
 */
package com.quavarix.android.fragment;

import android.view.View;
import android.widget.ToggleButton;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.util.AnalyticsTracker;

final class WatchToggleClickListener implements View.OnClickListener {
    final SocialBarFragment fragment;

    WatchToggleClickListener(SocialBarFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        ((MainActivity) fragment.getActivity()).toggleFollow(fragment.video.getChannel());
        // A ToggleButton flips its checked state before calling its click listener, so isChecked
        // here is the new state, and that is the state recorded and shown.
        AnalyticsTracker.trackChannelChanged("Watch View", fragment.video.getChannel(), ((ToggleButton) v).isChecked(),
            fragment.getActivity());
        fragment.updateFollowToggle((ToggleButton) v, ((ToggleButton) v).isChecked(), false);
    }

}
