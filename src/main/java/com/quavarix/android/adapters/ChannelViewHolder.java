/*
 * Caches one channel row's views; channelId records which channel the row last bound, so
 * ChannelAdapter.getView can skip rebinding the same channel.
 */
package com.quavarix.android.adapters;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavarix.android.views.RoundedNetworkImageView;

public final class ChannelViewHolder {
    public ToggleButton followToggle;
    public String channelId;
    TextView titleView;
    TextView descriptionView;
    RoundedNetworkImageView iconView;
    TextView popularityView;
    TextView lastUpdatedView;
    ImageView featuredIcon;
    ImageView socialIcon;
}
