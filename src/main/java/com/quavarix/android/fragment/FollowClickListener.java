/*
 * Click listener on the channel's follow toggle that forwards the clicked view to the
 * ChannelFragment's onWatchToggleClick handler.
 */
package com.quavarix.android.fragment;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {

    final ChannelFragment channelFragment;

    FollowClickListener(ChannelFragment channelFragment) {
        this.channelFragment = channelFragment;
    }


    @Override
    public void onClick(View view) {
        channelFragment.onWatchToggleClick(view);
    }
}
