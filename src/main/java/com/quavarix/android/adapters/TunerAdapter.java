/*
 * Backs the tuner strip of channel icons. It can keep one pending channel as the last entry and
 * marks a highlighted channel with a bar. setChannels, addChannel and removeChannel post
 * Tuner*Task runnables to a Handler, so those changes apply later and in posting order.
 * swapChannels and setPendingChannel change the list at once.
 */
package com.quavarix.android.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.event.RX;
import com.quavarix.android.util.ImageOptions;
import com.quavarix.android.views.RoundedNetworkImageView;
import com.quavarix.sdk.model.Channel2;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public final class TunerAdapter extends BaseAdapter {
    /**
     * A channel drawn dimmed with an add icon at the end of the list; the Tuner tasks keep it
     * after the regular channels.
     */
    public Channel2 pendingChannel;
    protected List<Channel2> channels;
    public Channel2 highlightedChannel;
    private LayoutInflater inflater;
    /**
     * Created with the adapter, so it posts to the looper of the thread that constructed the
     * adapter.
     */
    private Handler handler = new Handler();
    /**
     * When false, no row shows the highlight bar, even for the highlighted channel.
     */
    private boolean highlightBar = true;
    /**
     * When false, each bound row's name view is hidden.
     */
    boolean showTitles = true;
    /**
     * The rows' subscriptions, ended with the tuner's view by unsubscribeRows.
     */
    private List<Subscription> rowSubscriptions = new ArrayList<Subscription>();

    public TunerAdapter(FragmentActivity fragmentActivity, List<Channel2> list) {
        this.channels = new ArrayList(list);
        this.inflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setChannels(List<Channel2> list) {
        this.handler.post(new TunerSetChannelsTask(this, list));
    }

    public final List<Channel2> getChannels() {
        return this.channels;
    }

    public final Channel2 getChannel(int position) {
        return (Channel2) getItem(position);
    }

    public final void addChannel(Channel2 channel) {
        this.handler.post(new TunerAddChannelTask(this, channel));
    }

    public final void removeChannel(Channel2 channel) {
        this.handler.post(new TunerRemoveChannelTask(this, channel));
    }

    /**
     * Swaps in place without triggering any refresh.
     */
    public final void swapChannels(int first, int second) {
        Channel2 channel = getChannel(first);
        this.channels.set(first, this.channels.get(second));
        this.channels.set(second, channel);
    }

    private void postNotifyChanged() {
        this.handler.post(new TunerNotifyTask(this));
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        TunerViewHolder tunerViewHolder;
        if (view == null) {
            view = this.inflater.inflate(R.layout.tuner_item, viewGroup, false);
            tunerViewHolder = new TunerViewHolder();
            tunerViewHolder.nameView = (TextView) view.findViewById(R.id.tuner_channel_name);
            tunerViewHolder.iconView = (RoundedNetworkImageView) view.findViewById(R.id.tuner_icon);
            tunerViewHolder.addIcon = (ImageView) view.findViewById(R.id.add_icon);
            tunerViewHolder.barView = (ImageView) view.findViewById(R.id.tuner_bar);
            view.setTag(tunerViewHolder);
            // A new subscription is made for every inflated row; unsubscribeRows ends them.
            rowSubscriptions.add(RX.CHANNEL_REMOVED.observeOn(AndroidSchedulers.mainThread()).subscribe(new TunerChannelRemovedAction(this, view), RX.logError("Wavelet/TunerAdapter")));
        } else {
            tunerViewHolder = (TunerViewHolder) view.getTag();
        }
        // A position past the list's end returns the view without binding it.
        if (this.channels.size() > position) {
            Channel2 channel = this.channels.get(position);
            if (this.showTitles) {
                // The shorter title is preferred; a channel without one shows its full title.
                String shorterTitle = channel.getShorterTitle();
                if (shorterTitle == null) {
                    shorterTitle = channel.getTitle();
                }
                tunerViewHolder.nameView.setText(shorterTitle);
            } else {
                tunerViewHolder.nameView.setVisibility(View.GONE);
            }
            tunerViewHolder.iconView.resetImage();
            tunerViewHolder.iconView.setImageUrl(channel.getImageUrl(), ImageOptions.imageLoader);
            // The bar shows only when the highlight flag is on and this channel equals the
            // highlighted one.
            if (this.highlightedChannel != null && channel.equals(this.highlightedChannel) && this.highlightBar) {
                tunerViewHolder.barView.setVisibility(View.VISIBLE);
            } else {
                tunerViewHolder.barView.setVisibility(View.GONE);
            }
            boolean isPendingChannel = isPendingChannel(channel);
            if (isPendingChannel) {
                tunerViewHolder.addIcon.setVisibility(View.VISIBLE);
            } else {
                tunerViewHolder.addIcon.setVisibility(View.GONE);
            }
            // A pending channel's icon is drawn at half opacity beside its add icon; every other
            // channel is fully opaque.
            tunerViewHolder.iconView.setAlpha(isPendingChannel ? 0.5f : 1.0f);
        }
        return view;
    }

    public final int getCount() {
        return this.channels.size();
    }

    public final Object getItem(int position) {
        return this.channels.get(position);
    }

    public final long getItemId(int position) {
        // With stable ids on, the id comes from the channel's hashCode rather than its position,
        // so a swapped channel keeps its id; positions outside the list give -1.
        return (position < 0 || position >= this.channels.size()) ? -1 : (long) getChannel(position).hashCode();
    }

    public final int indexOfChannel(Channel2 channel) {
        int i;
        List<Channel2> list = this.channels;
        for (i = 0; i < list.size(); i++) {
            Channel2 listed = list.get(i);
            // any two "Top Picks" channels are treated as the same entry
            if (listed.equals(channel) || (listed.getTitle().equalsIgnoreCase("Top Picks") && channel.getTitle().equalsIgnoreCase("Top Picks"))) {
                return i;
            }
        }
        // A pending channel not found in the list gets an index beyond it, e.g. 6 for a
        // five-channel list, which is distinct from -1 for unknown channels.
        if (isPendingChannel(channel)) {
            return getCount() + 1;
        }
        return -1;
    }

    public final int indexOfSelectedChannel() {
        return this.highlightedChannel == null ? -1 : indexOfChannel(this.highlightedChannel);
    }

    public final boolean hasStableIds() {
        return true;
    }

    public final boolean isPendingChannel(Channel2 channel) {
        // True only when both are non-null and equal.
        return (this.pendingChannel == null || channel == null || !this.pendingChannel.equals(channel)) ? false : true;
    }

    public final void setPendingChannel(Channel2 channel) {
        // The old pending channel is removed before the new one is appended, so this call leaves
        // at most one pending entry at the end. Passing null only removes the old one and keeps
        // the current highlight.
        if (this.pendingChannel != null) {
            this.channels.remove(this.pendingChannel);
        }
        if (channel != null) {
            this.channels.add(channel);
            this.highlightedChannel = channel;
        }
        this.pendingChannel = channel;
        // Unlike the list change above, the refresh is posted to the handler.
        postNotifyChanged();
    }

    /**
     * Ends the rows' subscriptions when their views go; rows inflated later subscribe again.
     */
    public final void unsubscribeRows() {
        for (Subscription subscription : rowSubscriptions)
            subscription.unsubscribe();
        // Clearing lets rows inflated later start a fresh list and keeps ended subscriptions from
        // being unsubscribed again.
        rowSubscriptions.clear();
    }

    public final void hideHighlightBar() {
        this.highlightBar = false;
        postNotifyChanged();
    }

    public final void showHighlightBar() {
        this.highlightBar = true;
        postNotifyChanged();
    }
}
