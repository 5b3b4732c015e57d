/*
 * Caches one post row's views; videoId records the video last bound, so PostAdapter.getView can
 * skip rebinding it.
 */
package com.quavarix.android.adapters;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.quavarix.android.views.RoundedNetworkImageView;

public final class PostViewHolder {
    RoundedNetworkImageView channelIcon;
    TextView channelView;
    TextView dateView;
    NetworkImageView postImage;
    TextView titleView;
    String videoId;
}
