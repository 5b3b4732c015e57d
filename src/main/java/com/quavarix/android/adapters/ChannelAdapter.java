/*
 * Lists channels in a list view, each row showing a title, last-update time, icon and, for addable
 * channels, a follow toggle. The adapter keeps its own copy of the channel list. addChannel,
 * removeChannel and setChannels change it and post a refresh through the activity's runOnUiThread,
 * while replaceChannels refreshes directly. A row is rebound only when its holder records a
 * different channel id. Tapping the follow toggle hands the work to ChannelFollowClickListener,
 * whose in-flight subscriptions live in the shared subscriptions map keyed by channel id.
 */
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

public final class ChannelAdapter extends BaseAdapter {
    MainActivity activity;
    FollowingUtil channelHelper;
    /**
     * Subscriptions of in-flight follow toggles, keyed by channel id; the click listener adds an
     * entry and the success action unsubscribes and removes it.
     */
    HashMap<String, Subscription> subscriptions = new HashMap();
    private List<Channel2> channels;

    public final Object getItem(int position) {
        return this.channels.get(position);
    }

    public final long getItemId(int position) {
        return 0;
    }

    public ChannelAdapter(FragmentActivity fragmentActivity, List<Channel2> list, FollowingUtil followingUtil) {
        this.activity = (MainActivity) fragmentActivity;
        // Copied so that later changes to the caller's list do not alter the rows until one of the
        // update methods is called.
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
    public final void addChannel(Channel2 channel) {
        this.channels.add(channel);
        notifyChangedOnUiThread();
    }

    public final void removeChannel(Channel2 channel) {
        this.channels.remove(channel);
        notifyChangedOnUiThread();
    }

    public final void setChannels(List<Channel2> list) {
        this.channels = new ArrayList(list);
        notifyChangedOnUiThread();
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        Channel2 channel = (Channel2) getItem(position);
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.channel_row_tv, null);
        }
        // The holder is created on the first bind of a view rather than at inflation, so a view
        // handed in without a tag also gets one.
        ChannelViewHolder holder = (ChannelViewHolder) view.getTag();
        if (holder == null) {
            holder = new ChannelViewHolder();
            holder.channelId = "";
            holder.titleView = (TextView) view.findViewById(R.id.channel_title);
            holder.descriptionView = (TextView) view.findViewById(R.id.channelDescriptionLabel);
            holder.socialIcon = (ImageView) view.findViewById(R.id.add_social_icon);
            holder.iconView = (RoundedNetworkImageView) view.findViewById(R.id.channelIconGuide);
            holder.lastUpdatedView = (TextView) view.findViewById(R.id.channel_last_update);
            holder.featuredIcon = (ImageView) view.findViewById(R.id.channel_featured_icon);
            holder.followToggle = (ToggleButton) view.findViewById(R.id.followChannelToggle);
            view.setTag(holder);
        }
        String imageUrl = channel.getImageUrl();
        String title = channel.getTitle();
        // Skips all rebinding when the recycled row already shows this channel, which also leaves
        // the toggle's checked state as it was.
        if (!channel.getChannelId().equals(holder.channelId)) {
            holder.channelId = channel.getChannelId();
            holder.titleView.setText(title);
            holder.descriptionView.setText(channel.getTitle());
            if (holder.lastUpdatedView != null) {
                holder.lastUpdatedView.setText(RelativeTimeFormatter.formatRelativeTime(channel.getLastUpdated()));
                holder.lastUpdatedView.setVisibility(View.VISIBLE);
            }
            if (holder.popularityView != null) {
                holder.popularityView.setText(channel.getPopularity() + " Followers");
            }
            if (holder.featuredIcon != null) {
                holder.featuredIcon.setVisibility(View.GONE);
            }
            holder.iconView.resetImage();
            holder.iconView.setImageUrl(imageUrl, ImageOptions.imageLoader);
            if (holder.followToggle != null) {
                // A null addable flag counts as not addable; INVISIBLE rather than GONE keeps the
                // toggle's space in the row.
                if (channel.isAddable() == null || !channel.isAddable().booleanValue()) {
                    holder.followToggle.setVisibility(View.INVISIBLE);
                } else {
                    // A toggle dimmed and disabled by an earlier click is restored here, and a new
                    // listener bound to this row's channel replaces the old one.
                    holder.followToggle.setChecked(FollowingUtil.isFollowing(channel));
                    holder.followToggle.setEnabled(true);
                    holder.followToggle.setAlpha(1.0f);
                    holder.followToggle.setVisibility(View.VISIBLE);
                    holder.followToggle.setBackgroundColor(Color.TRANSPARENT);
                    holder.followToggle.setOnClickListener(new ChannelFollowClickListener(this, channel));
                }
            }
        }
        return view;
    }

    private void notifyChangedOnUiThread() {
        this.activity.runOnUiThread(new NotifyChangedTask(this));
    }

    public final void replaceChannels(List<Channel2> list) {
        // Clears and refills the adapter's own copy in place and notifies directly, so unlike the
        // other update methods it has to be called on the UI thread.
        this.channels.clear();
        this.channels.addAll(list);
        notifyDataSetChanged();
    }
}
