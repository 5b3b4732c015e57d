package com.quavarix.android.adapters;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavarix.android.R;
import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.android.util.ImageOptions;
import com.quavarix.android.util.RelativeTimeFormatter;
import com.quavarix.android.views.RoundedNetworkImageView;
import com.quavarix.sdk.model.Channel2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;

/**
 * List adapter for channels with follow toggles; it keeps its own copy of the channel list.
 */
public final class ChannelAdapter extends BaseAdapter {
    MainActivity activity;
    FollowingUtil channelHelper;
    /**
     * Keyed by channel id, so a second click on the same channel replaces the stored subscription.
     */
    HashMap<String, Subscription> subscriptions = new HashMap();
    private List<Channel2> channels;

    public final Object getItem(int i) {
        return this.channels.get(i);
    }

    public final long getItemId(int i) {
        return 0;
    }

    public ChannelAdapter(FragmentActivity fragmentActivity, List<Channel2> list, FollowingUtil followingUtil) {
        this.activity = (MainActivity) fragmentActivity;
        // Copied, so the caller's list can change without affecting the adapter.
        this.channels = new ArrayList(list);
        this.channelHelper = followingUtil;
    }

    public final int getCount() {
        return this.channels.size();
    }

    /**
     * Adding, removing and replacing the list run on the UI thread (the fragments' event actions
     * observe on it), where the refresh then runs at once.
     */
    public final void addChannel(Channel2 channel2) {
        this.channels.add(channel2);
        notifyChangedOnUiThread();
    }

    public final void removeChannel(Channel2 channel2) {
        this.channels.remove(channel2);
        notifyChangedOnUiThread();
    }

    public final void setChannels(List<Channel2> list) {
        this.channels = new ArrayList(list);
        notifyChangedOnUiThread();
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        Channel2 channel2 = (Channel2) getItem(i);
        // The tag is checked separately because a recycled view may not yet carry a holder.
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.channel_row_tv, null);
        }
        ChannelViewHolder channelViewHolder = (ChannelViewHolder) view.getTag();
        ChannelViewHolder channelViewHolder2;
        if (channelViewHolder == null) {
            channelViewHolder2 = new ChannelViewHolder();
            // The empty id never equals a real channel id, so a new holder always binds on its
            // first use.
            channelViewHolder2.channelId = "";
            channelViewHolder2.titleView = (TextView) view.findViewById(R.id.channel_title);
            channelViewHolder2.descriptionView = (TextView) view.findViewById(R.id.channelDescriptionLabel);
            channelViewHolder2.socialIcon = (ImageView) view.findViewById(R.id.add_social_icon);
            channelViewHolder2.iconView = (RoundedNetworkImageView) view.findViewById(R.id.channelIconGuide);
            channelViewHolder2.lastUpdatedView = (TextView) view.findViewById(R.id.channel_last_update);
            channelViewHolder2.featuredIcon = (ImageView) view.findViewById(R.id.channel_featured_icon);
            channelViewHolder2.followToggle = (ToggleButton) view.findViewById(R.id.followChannelToggle);
            view.setTag(channelViewHolder2);
        } else {
            channelViewHolder2 = channelViewHolder;
        }
        String imageUrl = channel2.getImageUrl();
        String title = channel2.getTitle();
        // A row already showing the same channel id is not rebound, which skips reloading the
        // image and resetting the toggle.
        if (!channel2.getChannelId().equals(channelViewHolder2.channelId)) {
            channelViewHolder2.channelId = channel2.getChannelId();
            channelViewHolder2.titleView.setText(title);
            // The description label is given the channel title.
            channelViewHolder2.descriptionView.setText(channel2.getTitle());
            if (channelViewHolder2.lastUpdatedView != null) {
                title = RelativeTimeFormatter.formatRelativeTime(channel2.getLastUpdated());
                channelViewHolder2.lastUpdatedView.setText(title);
                channelViewHolder2.lastUpdatedView.setVisibility(View.VISIBLE);
            }
            if (channelViewHolder2.popularityView != null) {
                channelViewHolder2.popularityView.setText(channel2.getPopularity() + " Followers");
            }
            if (channelViewHolder2.featuredIcon != null) {
                channelViewHolder2.featuredIcon.setVisibility(View.GONE);
            }
            channelViewHolder2.iconView.resetImage();
            channelViewHolder2.iconView.setImageUrl(imageUrl, ImageOptions.imageLoader);
            if (channelViewHolder2.followToggle != null) {
                // A null isAddable is treated as false, which hides the toggle but keeps its space
                // (INVISIBLE).
                if (channel2.isAddable() == null || !channel2.isAddable().booleanValue()) {
                    channelViewHolder2.followToggle.setVisibility(View.INVISIBLE);
                } else {
                    channelViewHolder2.followToggle.setChecked(FollowingUtil.isFollowing(channel2));
                    channelViewHolder2.followToggle.setEnabled(true);
                    channelViewHolder2.followToggle.setAlpha(1.0f);
                    channelViewHolder2.followToggle.setVisibility(View.VISIBLE);
                    channelViewHolder2.followToggle.setBackgroundColor(Color.TRANSPARENT);
                    // A new listener is set on every bind, so the click always acts on the channel
                    // currently in the row.
                    channelViewHolder2.followToggle.setOnClickListener(new ChannelFollowClickListener(this, channel2));
                }
            }
        }
        return view;
    }

    private void notifyChangedOnUiThread() {
        this.activity.runOnUiThread(new NotifyChangedTask(this));
    }

    /**
     * Notifies directly instead of posting, so call this on the UI thread.
     */
    public final void replaceChannels(List<Channel2> list) {
        this.channels.clear();
        this.channels.addAll(list);
        notifyDataSetChanged();
    }
}
