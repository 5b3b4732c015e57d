/*
 * Click listener for channel tiles on tablets: it hides the metadata, shows the activity's content
 * panel and loads the channel whose id is stored as the tile's tag.
 */
package com.quavarix.android.fragment;

import android.view.View;

import com.quavarix.android.activity.TabletMainActivity;

final class TabletChannelClickListener implements View.OnClickListener {
    final SocialBarFragment fragment;

    TabletChannelClickListener(SocialBarFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View tile) {
        fragment.hideMetaData();
        // The cast requires the host to be a TabletMainActivity.
        final TabletMainActivity activity = (TabletMainActivity) fragment.getActivity();
        activity.showContentPanel();

        // The tile's tag must be set to the channel id; a null tag makes toString throw.
        fragment.onChannelIdChanged(tile.getTag().toString());
    }
}
