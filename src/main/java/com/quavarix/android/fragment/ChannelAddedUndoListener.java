/*
 * Undo action for the channel-added bar: it records a channel removal and toggles the follow state
 * back through the main activity.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.UndoListener;

final class ChannelAddedUndoListener implements UndoListener {
    final ChannelAddedAnimationListener parent;

    ChannelAddedUndoListener(ChannelAddedAnimationListener parent) {
        super();

        this.parent = parent;
    }

    @Override
    public void onAction() {
        // Tracking runs before the toggle and uses the channel and fragment kept by the parent
        // listener; the host activity must be a MainActivity for the cast to succeed.
        AnalyticsTracker.trackChannelRemoved("Watch View", parent.channel, parent.fragment.getActivity());
        ((MainActivity) parent.fragment.getActivity()).toggleFollow(parent.channel);
    }
}
