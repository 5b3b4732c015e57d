/*
 * Undo action for the "Channel Added" bar: it logs a channel-removed analytics event, then calls
 * toggleFollow on the host activity with the same channel.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.UndoListener;

final class AddChannelUndoListener implements UndoListener {
    final AddChannelAnimationListener parent;
    AddChannelUndoListener(AddChannelAnimationListener parent){
        this.parent = parent;
    }

    @Override
    public final void onAction() {
        // The host activity is cast to MainActivity, so this requires that activity type.
        AnalyticsTracker.trackChannelRemoved("Watch List View", parent.channel, parent.fragment.getActivity());
        ((MainActivity) parent.fragment.getActivity()).toggleFollow(parent.channel);
    }
}
