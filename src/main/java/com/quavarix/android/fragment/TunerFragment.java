/*
 * Channel list, called the tuner, whose rows come from a TunerAdapter, with a bar image that
 * slides to the chosen row. Channels come from saved state, from a following fetch, or from RX
 * streams; those streams are subscribed once per view in onViewCreated and cancelled in
 * onDestroyView. A selection goes from selectChannel to ScrollToChannelRunnable after 100 ms, then
 * to scrollToChannel, which records markedChannel and scrolls, then to ScrollToMarkedRunnable
 * after 0 or 600 ms, and finally to animateTunerBar. Three local pinned channels are put in front
 * of the followed list and removed again before a new order is sent through FrequencyClient. For
 * addable channels, the drag, remove and reorder callbacks that rotateLayout registers grow and
 * shrink the tuner container by one button height.
 */
package com.quavarix.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavarix.android.R;
import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.activity.TabletMainActivity;
import com.quavarix.android.adapters.TunerAdapter;
import com.quavarix.android.event.FollowingRefreshedEvent;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.Env;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.android.views.TunerListView;
import com.quavarix.android.views.TunerListener;
import com.quavarix.sdk.model.Channel2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class TunerFragment extends ListFragment implements TunerListener {
    /**
     * Channel last accepted by selectChannel; while it is null, the next non-null channel passed
     * there is always taken.
     */
    Channel2 selectedChannel;
    /**
     * The adapter's own instance of the channel last scrolled to, which the bar is animated onto;
     * it is saved across recreation under MARKER_CHANNEL_KEY.
     */
    Channel2 markedChannel;
    /**
     * Starts true; within this class only disableAutoScroll clears it.
     */
    boolean autoScroll;
    int pendingPosition;
    /**
     * The host activity, set in onAttach; item clicks are reported to it.
     */
    TunerEventListener eventListener;
    /**
     * tunerBar, tunerLayout and itemHeight are not assigned in this class, but animateTunerBar and
     * rotateLayout read them, so they must be set before those run; itemHeight is a row height in
     * pixels, truncated to int there.
     */
    protected ImageView tunerBar;
    protected RelativeLayout tunerLayout;
    protected float itemHeight;
    /**
     * Mirror of the adapter's list, including the pinned entries once addPinnedChannels has run,
     * and restored from the bundle in onCreate.
     */
    List<Channel2> channels;
    /**
     * Guards the one-time RX subscription per view; onDestroyView resets it.
     */
    private boolean subscribed;
    /**
     * Every stream and fetch stored here is unsubscribed in onDestroyView.
     */
    private List<Subscription> subscriptions;
    /**
     * Bundle keys that onSaveInstanceState writes and onCreate reads.
     */
    static String CHANNELS_KEY = "mChannels";
    static String MARKER_CHANNEL_KEY = "marker_channel";
    /**
     * Ids of the three pinned channels built in addPinnedChannels; isPinnedChannel and
     * removePinnedChannels recognise pinned entries only by these ids.
     */
    static String YOUR_HIGHLIGHTS_ID = "yourhighlightXOXO";
    static String FAVORITES_ID = "favoriteXOXO";
    static String WATCH_LATER_ID = "watchlaterXOXO";

    public TunerFragment() {
        autoScroll = true;
        markedChannel = null;
        subscribed = false;
        subscriptions = new ArrayList();
        pendingPosition = 0;
    }

    /**
     * Adds a non-null channel to the adapter and re-reads the field from the adapter, so both hold
     * the same list.
     */
    static void addChannel(TunerFragment fragment, Channel2 channel) {
        if (channel != null) {
            ((TunerAdapter) fragment.getListAdapter()).addChannel(channel);
            fragment.channels = ((TunerAdapter) fragment.getListAdapter()).getChannels();
        }
        if (channel != null && fragment.isVisible()) {
            // Reselects only when the added channel is the selected one but not the marked one,
            // then scrolls to its index; scrollToPosition ignores a negative index.
            if (channel.equals(fragment.selectedChannel) && (fragment.markedChannel == null || !channel.equals(fragment.markedChannel))) {
                fragment.selectChannel(channel);
            }
            fragment.scrollToPosition(((TunerAdapter) fragment.getListAdapter()).indexOfChannel(channel));
        }
    }

    // Slides the tuner bar from the currently visible bar (or from the list edge) to the channel's row.
    static void animateTunerBar(TunerFragment fragment, Channel2 channel) {
        TunerAdapter adapter = (TunerAdapter) fragment.getListAdapter();
        ListView listView = fragment.getListView();
        // selectedPosition matters only when no row shows its bar, where it picks the edge the bar
        // enters from.
        int selectedPosition = adapter.indexOfSelectedChannel();
        int channelPosition = adapter.indexOfChannel(channel);
        int index = 0;
        View barView = null;
        Float barStart;
        // Scans the visible rows for the first whose tuner_bar is showing; each row must be a
        // RelativeLayout holding a tuner_bar view. If none is showing, barView keeps the last
        // row's bar (or null with no rows), and that is what the animation listener receives.
        while (true) {
            if (index >= listView.getChildCount()) {
                barStart = null;
                break;
            }
            barView = ((RelativeLayout) listView.getChildAt(index)).findViewById(R.id.tuner_bar);
            if (barView.getVisibility() == View.VISIBLE) {
                int[] location = new int[2];
                barView.getLocationOnScreen(location);
                barStart = (float) location[0];
                break;
            }
            index++;
        }
        // With no visible bar, the slide starts just above the list (-10) when the target lies
        // below the selected row, and otherwise at the list's bottom edge.
        Float startY = barStart == null ? selectedPosition < channelPosition ? Float.valueOf(-10.0F) : Float.valueOf(listView.getHeight()) : barStart;
        View firstChild = listView.getChildAt(0);
        // No child rows means the list has no laid-out rows yet, so only errors are logged and no
        // animation starts.
        if (firstChild == null) {
            Log.e("Frequency/Tuner", "Trying to position tuner bar without a loaded tuner: " + channelPosition);
            Log.e("Frequency/Tuner", "Adapter size: " + adapter.getCount());
        } else {
            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int rowHeight = (int) fragment.itemHeight;
            // Row offset from the first visible row, plus half a row, less 10; e.g. first child
            // top 0, channelPosition 5, first visible 3, rowHeight 80 gives 0 + 2*80 - 10 + 40 =
            // 190, and rowHeight/2 rounds down for odd heights.
            float endY = firstChild.getTop() + (channelPosition - firstVisiblePosition) * rowHeight - 10 + rowHeight / 2;
            // Only Y moves; both ends are absolute pixel values over 300 ms with an accelerating
            // curve.
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, startY.floatValue(), Animation.ABSOLUTE, endY);
            animation.setInterpolator(new AccelerateInterpolator());
            animation.setDuration(300L);
            animation.setAnimationListener(new TunerAnimationListener(fragment, adapter, channel, barView));
            fragment.tunerBar.startAnimation(animation);
        }
    }

    /**
     * Clears autoScroll and always returns false.
     */
    static boolean disableAutoScroll(TunerFragment fragment) {
        fragment.autoScroll = false;
        return false;
    }

    /**
     * Always returns the BoundTunerFragment subclass, never a plain TunerFragment.
     */
    public static TunerFragment newInstance() {
        return new BoundTunerFragment();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores what onSaveInstanceState wrote; on first creation channels stays null and
        // markedChannel stays null.
        if (bundle != null) {
            channels = (List) bundle.getSerializable(CHANNELS_KEY);
            markedChannel = (Channel2) bundle.getSerializable(MARKER_CHANNEL_KEY);
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The superclass view is discarded; the tuner layout is inflated unattached so the
        // container can attach it.
        super.onCreateView(inflater, container, bundle);
        return inflater.inflate(R.layout.tuner, container, false);
    }

    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Restored channels are put into the adapter directly; only when there are none and the
        // adapter is missing or empty does a network fetch start.
        if (channels != null && !channels.isEmpty()) {
            Iterator iterator;
            Channel2 channel;
            if (getListAdapter() == null) {
                setListAdapter(new TunerAdapter(this.getActivity(), channels));
                iterator = channels.iterator();

                // Each channel that is neither followed nor pinned becomes the adapter's pending
                // channel, so when several qualify, the last one wins.
                while (iterator.hasNext()) {
                    channel = (Channel2) iterator.next();
                    if (!FollowingUtil.isFollowing(channel) && !isPinnedChannel(channel)) {
                        ((TunerAdapter) getListAdapter()).pendingChannel = channel;
                    }
                }
            } else {
                ((TunerAdapter) getListAdapter()).setChannels(channels);
            }

            // The view already exists here, which selectChannel needs; because selectedChannel is
            // still null, a non-null markedChannel is always accepted.
            selectChannel(markedChannel);
        } else if (getListAdapter() == null || ((TunerAdapter) getListAdapter()).getCount() <= 0) {
            // FollowedChannelsLoadedAction receives the followed channels on the main thread; the
            // subscription joins the list cancelled in onDestroyView.
            subscriptions.add(FollowingUtil.getInstance().fetchFollowing().observeOn(AndroidSchedulers.mainThread()).subscribe(new FollowedChannelsLoadedAction(this), RX.logError("Frequency/Tuner")));
        }

    }

    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Margins apply only when Env.isKindle10 is true and the host is a TabletMainActivity;
        // rotateLayout repeats the same check.
        if (Env.isKindle10(getActivity()) && getActivity() instanceof TabletMainActivity) {
            applyKindleMargins();
        }

        // The spinner stays up until selectChannel or updateChannels hides it.
        view.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        // Because onDestroyView clears the flag, each new view subscribes exactly once.
        if (!subscribed) {
            subscribed = true;
            subscriptions.add(RX.CHANNEL_SELECTED.subscribe(new SelectTunerChannelAction(this), RX.logError("Frequency/Tuner")));
            // Only the add and remove streams are moved to the main thread here; the other four
            // deliver on whatever thread emits them.
            subscriptions.add(RX.CHANNEL_ADDED.observeOn(AndroidSchedulers.mainThread()).subscribe(new ChannelAddedToTunerAction(this), RX.logError("Frequency/Tuner")));
            subscriptions.add(RX.CHANNEL_REMOVED.observeOn(AndroidSchedulers.mainThread()).subscribe(new ChannelRemovedFromTunerAction(this), RX.logError("Frequency/Tuner")));
            subscriptions.add(RX.FOLLOWING_REFRESHED.subscribe(new TunerFollowingRefreshedAction(this), RX.logError("Frequency/Tuner")));
            subscriptions.add(RX.VIDEO_START.subscribe(new VideoStartAction(this), RX.logError("Frequency/Tuner")));
            subscriptions.add(RX.POST_SELECTED.subscribe(new PlaybackChannelAction(this), RX.logError("Frequency/Tuner")));
        }

    }

    final void selectChannel(Channel2 channel) {
        // The spinner is hidden on every call, even when nothing else changes.
        this.getView().findViewById(R.id.progressBar).setVisibility(View.GONE);
        // A channel counts as changed when nothing is selected yet, or when it is non-null and not
        // equal to the selection; an equal channel does nothing beyond hiding the spinner.
        boolean changed = this.selectedChannel == null || channel != null && !this.selectedChannel.equals(channel);
        TunerAdapter adapter = (TunerAdapter) getListAdapter();
        if (channel != null && adapter != null && changed) {
            this.selectedChannel = channel;
            // Followed and pinned channels clear the adapter's pending channel; any other channel
            // becomes the pending one.
            if (FollowingUtil.isFollowing(channel) || isPinnedChannel(channel)) {
                adapter.setPendingChannel(null);
            } else {
                adapter.setPendingChannel(channel);
            }

            View view = this.getView();
            if (view != null) {
                // The scroll is deferred 100 ms on the list view, and ScrollToChannelRunnable
                // drops it if the fragment is no longer resumed.
                view.findViewById(android.R.id.list).postDelayed(new ScrollToChannelRunnable(this, channel), 100L);
            }

        }
    }

    // Turns the tuner sideways so the channel list runs along the screen width.
    protected final void rotateLayout() {
        FragmentActivity activity = this.getActivity();
        if (Env.isKindle10(activity) && activity instanceof TabletMainActivity) {
            applyKindleMargins();
        }

        // On TV the layout is left unrotated, but the listeners below are still attached.
        if (!Env.isTv()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.tunerLayout.getLayoutParams();
            int[] location = new int[2];
            getListView().getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Pivot is half of tuner_H_W + player_button_H + 1 past the list's screen origin; e.g.
            // list at (0, 100) with 120 and 60 px gives plus 181 and pivot (90, 190).
            int plus = this.getResources().getDimensionPixelSize(R.dimen.tuner_H_W) + this.getResources().getDimensionPixelSize(R.dimen.player_button_H) + 1;
            int pivotX = x + plus / 2;
            int pivotY = y + plus / 2;
            this.tunerLayout.setPivotX(pivotX);
            this.tunerLayout.setPivotY(pivotY);
            this.tunerLayout.setRotation(-90.0F);
            DisplayMetrics dm = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // After the -90 degree turn the layout's height runs across the screen, so it is set
            // to the display width.
            params.height = dm.widthPixels;
            this.tunerLayout.setLayoutParams(params);
            this.tunerLayout.invalidate();
            this.tunerLayout.requestLayout();
        }

        ((TunerListView) getListView()).setTunerListener(this);
        // The list view must be a TunerListView; its drag and remove callbacks come back to this
        // fragment, while scrolling goes to a TunerScrollListener.
        getListView().setOnScrollListener(new TunerScrollListener(this));
    }

    @Override
    public final void onItemClick(ListView listView, View view, int position) {
        // Selects locally first, then passes the channel, its position and false to the host
        // through eventListener, which onAttach must have set.
        Channel2 channel = (Channel2) ((TunerAdapter) getListAdapter()).getItem(position);
        this.selectChannel(channel);
        eventListener.onChannelSelected(channel, position, false);
        AnalyticsTracker.trackChannelSelected("Tuner View", null, channel, this.getActivity());
    }

    private void applyKindleMargins() {
        // The list must carry RelativeLayout params; the bottom margin becomes 80 px and the other
        // margins 0.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.getListView().getLayoutParams();
        params.setMargins(0, 0, 0, 80);
        this.getListView().setLayoutParams(params);
    }

    /**
     * Returns a new list with three new pinned channels in front and leaves the input untouched;
     * each is inserted at index 0, so [A, B] becomes [Your Highlights, Favorites, Watch Later, A,
     * B].
     */
    public static List<Channel2> addPinnedChannels(List<Channel2> followed) {
        Channel2 highlights = new Channel2();
        highlights.setChannelId(YOUR_HIGHLIGHTS_ID);
        highlights.setImageUrl("https://images.quavarix.com/tuner/icons-myfeed-80px.jpg");
        highlights.setTitle("Your Highlights");
        // Pinned channels are non-addable and non-reorderable, and the drag callbacks branch on
        // isAddable.
        highlights.setAddable(false);
        highlights.setReorderable(false);
        Channel2 watchLater = new Channel2();
        watchLater.setChannelId(WATCH_LATER_ID);
        watchLater.setImageUrl("https://images.quavarix.com/tuner/icons-saves-80px.jpg");
        watchLater.setTitle("Watch Later");
        watchLater.setAddable(false);
        watchLater.setReorderable(false);
        Channel2 favorites = new Channel2();
        favorites.setChannelId(FAVORITES_ID);
        favorites.setImageUrl("https://images.quavarix.com/tuner/icons-favorites-80px.jpg");
        favorites.setTitle("Favorites");
        favorites.setAddable(false);
        favorites.setReorderable(false);
        ArrayList result = new ArrayList(followed);
        result.add(0, watchLater);
        result.add(0, favorites);
        result.add(0, highlights);
        return result;
    }

    /**
     * Copies the list and drops entries whose id matches a pinned id, ignoring case; the loop
     * walks the original while removing from the copy, so the iterator stays valid. Every channel
     * needs a non-null id.
     */
    private static List<Channel2> removePinnedChannels(List<Channel2> all) {
        ArrayList result = new ArrayList(all);
        Iterator iterator = all.iterator();

        while (iterator.hasNext()) {
            Channel2 channel = (Channel2) iterator.next();
            if (channel.getChannelId().equalsIgnoreCase(YOUR_HIGHLIGHTS_ID) || channel.getChannelId().equalsIgnoreCase(WATCH_LATER_ID) || channel.getChannelId().equalsIgnoreCase(FAVORITES_ID)) {
                result.remove(channel);
            }
        }

        return result;
    }

    public static Boolean isPinnedChannel(Channel2 channel) {
        // Case-sensitive, unlike removePinnedChannels; the channel and its id must be non-null.
        return channel.getChannelId().equals(YOUR_HIGHLIGHTS_ID) || channel.getChannelId().equals(FAVORITES_ID) || channel.getChannelId().equals(WATCH_LATER_ID);
    }

    protected void resetSelection() {
        // Clearing the selection first makes selectChannel accept item 0 even if it was already
        // selected.
        selectedChannel = null;
        selectFirstChannel(true);
    }

    protected void updateChannels(List<Channel2> channels, boolean select) {
        // The parameter is only null-checked, and the adapter is filled from the channels field,
        // so callers set that field first, as onFollowingRefreshed does; nothing happens without
        // an attached activity.
        if (channels != null && this.getActivity() != null) {
            View view = this.getView();
            view.findViewById(R.id.progressBar).setVisibility(View.GONE);
            if (getListAdapter() == null) {
                setListAdapter(new TunerAdapter(this.getActivity(), this.channels));
            } else {
                ((TunerAdapter) getListAdapter()).setChannels(this.channels);
            }

            selectFirstChannel(select);
        }
    }

    private void selectFirstChannel(boolean select) {
        if (select) {
            // Needs a non-empty adapter because it reads item 0.
            Channel2 channel = (Channel2) ((TunerAdapter) getListAdapter()).getItem(0);
            selectChannel(channel);
        }

    }

    private boolean scrollToPosition(int position) {
        boolean scrollNeeded = false;
        ListView view;
        // Negative positions are ignored. A scroll starts when the position lies above the first
        // visible row or at or past the last one; e.g. with rows 3 to 8 visible, 8 scrolls and 5
        // does not. The result tells scrollToChannel how long to wait.
        if (position >= 0) {
            view = getListView();
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int lastVisiblePosition = view.getLastVisiblePosition();
            if (position < firstVisiblePosition || position >= lastVisiblePosition) {
                scrollNeeded = true;
                getListView().smoothScrollToPosition(position);
            }
        }

        return scrollNeeded;
    }

    final void scrollToSelectedChannel() {
        scrollToPosition(((TunerAdapter) getListAdapter()).indexOfChannel(selectedChannel));
    }

    final void scrollToChannel(Channel2 channel) {
        TunerAdapter adapter = (TunerAdapter) getListAdapter();
        // Does nothing without an adapter or a channel, or when the fragment is not resumed.
        if (adapter != null && channel != null && isResumed()) {
            int channelPosition = adapter.indexOfChannel(channel);
            if (channelPosition >= 0) {
                // markedChannel takes the adapter's instance at that index, not the argument.
                markedChannel = adapter.getChannel(channelPosition);
                boolean needsScroll = this.scrollToPosition(channelPosition);
                // Waits 600 ms for a started smooth scroll before the bar animates; with no
                // scroll, the task is posted with no delay.
                this.getListView().postDelayed(new ScrollToMarkedRunnable(this), needsScroll ? 600L : 0L);
            } else {
                // A channel the adapter does not hold clears the mark.
                markedChannel = null;
            }

        }
    }

    protected void removeChannel(Channel2 channel) {
        ((TunerAdapter) getListAdapter()).removeChannel(channel);
        this.channels = ((TunerAdapter) getListAdapter()).getChannels();
        // If the marked channel was removed, it is set back as the adapter's pending channel, and
        // a TunerResumeRunnable is posted 100 ms later.
        if (markedChannel != null && markedChannel.equals(channel)) {
            ((TunerAdapter) getListAdapter()).setPendingChannel(channel);
            this.getListView().postDelayed(new TunerResumeRunnable(this, channel), 100L);
        }

    }

    public void onFollowingRefreshed(FollowingRefreshedEvent event) {
        // Refreshes that report no change are ignored.
        if (event.changed) {
            if (event.channels.size() == 0) {
                // An empty followed list switches to recommended channels, which
                // RecommendedChannelsLoadedAction handles.
                FollowingUtil.getInstance().fetchRecommended().subscribe(new RecommendedChannelsLoadedAction(this), RX.logError("Frequency/Tuner"));
                return;
            }

            // With rows already shown, the list is replaced in place with the pinned channels in
            // front, and then the selection is repaired.
            if (getListAdapter() != null && ((TunerAdapter) getListAdapter()).getCount() > 0) {
                channels = addPinnedChannels(event.channels);
                ((TunerAdapter) getListAdapter()).setChannels(channels);
                // If the marked channel was removed, selection resets to the adapter's first item.
                if (markedChannel != null && event.removed.contains(markedChannel)) {
                    resetSelection();
                } else if (selectedChannel != null && !event.channels.contains(selectedChannel)) {
                    selectedChannel = null;
                    scrollToChannel(markedChannel);
                } else {
                    scrollToChannel(selectedChannel);
                }
            } else {
                // First load: the field gets the pinned list, and updateChannels builds the
                // adapter from it without selecting anything.
                channels = addPinnedChannels(event.channels);
                updateChannels(event.channels, false);
            }
        }

    }

    @Override
    public final void onChannelRemoved(Channel2 channel) {
        ((TunerAdapter) getListAdapter()).showHighlightBar();
        // Only addable channels shrink the tuner by the button height added in onDragStarted.
        if (channel.isAddable()) {
            View tunerView = this.getActivity().findViewById(R.id.tuner_fragment);
            int buttonHeight = this.getResources().getDimensionPixelSize(R.dimen.player_button_H);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tunerView.getLayoutParams();
            params.height -= buttonHeight;
            tunerView.setLayoutParams(params);
        }

        // Unfollows through FollowingUtil and records the removal for analytics.
        FollowingUtil.getInstance().unfollow(channel);
        AnalyticsTracker.trackChannelRemoved("Tuner View", channel, this.getActivity());
    }

    @Override
    public final void onRemoveBarShown(Channel2 channel) {
        // Only addable channels light the remove bar, and only when the tuner container has one.
        if (channel.isAddable()) {
            View tunerView = this.getActivity().findViewById(R.id.tuner_fragment);
            if (tunerView.findViewById(R.id.tuner_remove_bar) != null) {
                tunerView.findViewById(R.id.tuner_remove_bar).setActivated(true);
            }

        }
    }

    @Override
    public final void onRemoveBarHidden(Channel2 channel) {
        // Same as onRemoveBarShown, but clears the activated state.
        if (channel.isAddable()) {
            View tunerView = this.getActivity().findViewById(R.id.tuner_fragment);
            if (tunerView.findViewById(R.id.tuner_remove_bar) != null) {
                tunerView.findViewById(R.id.tuner_remove_bar).setActivated(false);
            }

        }
    }

    @Override
    public final void onDragStarted(Channel2 channel) {
        ((TunerAdapter) getListAdapter()).hideHighlightBar();
        // Grows the tuner container by one player_button_H for addable channels; onChannelRemoved
        // and onChannelReordered subtract the same amount, so the two must pair up for the height
        // to return.
        if (channel.isAddable()) {
            View tunerView = this.getActivity().findViewById(R.id.tuner_fragment);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tunerView.getLayoutParams();
            params.height += this.getResources().getDimensionPixelSize(R.dimen.player_button_H);
            tunerView.setLayoutParams(params);
        }

    }

    @Override
    public final void onChannelReordered(Channel2 channel) {
        ((TunerAdapter) getListAdapter()).showHighlightBar();
        // Undoes the height that onDragStarted added.
        if (channel.isAddable()) {
            View tunerView = this.getActivity().findViewById(R.id.tuner_fragment);
            int buttonHeight = this.getResources().getDimensionPixelSize(R.dimen.player_button_H);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tunerView.getLayoutParams();
            params.height -= buttonHeight;
            tunerView.setLayoutParams(params);
        }

        ArrayList keptChannels = new ArrayList();
        Channel2 item;
        Iterator iterator = ((TunerAdapter) getListAdapter()).getChannels().iterator();

        while (iterator.hasNext()) {
            item = (Channel2) iterator.next();
            if (!((TunerAdapter) getListAdapter()).isPendingChannel(item)) {
                keptChannels.add(item);
            }
        }

        // The adapter is redrawn only when a channel is marked.
        if (markedChannel != null) {
            ((TunerAdapter) getListAdapter()).notifyDataSetChanged();
        }
        // The field is refreshed from the adapter, which now holds the new order.
        channels = ((TunerAdapter) getListAdapter()).getChannels();

        // Pinned entries are removed before the order goes through FrequencyClient, and
        // ChannelsReorderedAction handles the reply.
        List reordered = removePinnedChannels(channels);
        FrequencyClient.getInstance().reorderChannels(reordered).subscribe(new ChannelsReorderedAction(this), RX.logError("Frequency/Tuner"));
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every subscription in the list, including the following fetch, plus the
        // adapter's row subscriptions; a fresh list and a cleared flag let onViewCreated subscribe
        // again for the next view.
        if (subscriptions != null && !subscriptions.isEmpty()) {
            Iterator iterator = subscriptions.iterator();

            while (iterator.hasNext()) {
                Subscription subscription = (Subscription) iterator.next();
                subscription.unsubscribe();
            }
        }

        if (getListAdapter() != null)
            ((TunerAdapter) getListAdapter()).unsubscribeRows();
        subscriptions = new ArrayList();
        subscribed = false;
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The adapter's list, not the field, is saved, copied into an ArrayList so it is
        // serializable, and only once the channels field is set; markedChannel is always written,
        // even when null.
        if (channels != null) {
            bundle.putSerializable(CHANNELS_KEY, new ArrayList(((TunerAdapter) getListAdapter()).getChannels()));
        }

        bundle.putSerializable(MARKER_CHANNEL_KEY, markedChannel);
    }

    public void onPause() {
        super.onPause();
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement TunerEventListener and be a MainActivity, and it receives a
            // reference to this fragment; if either cast fails, a ClassCastException naming the
            // activity is thrown.
            eventListener = (TunerEventListener) activity;
            ((MainActivity) activity).tunerFragment = this;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement EventListener");
        }
    }

    public void onDetach() {
        super.onDetach();
        // Only logs; eventListener and the activity's tunerFragment reference stay set.
        Log.d("Frequency/Tuner", "onDetach()");
    }
}
