/*
 * Shows the channels of one category as a list, with a sort bar whose labels and choices depend on
 * the category title. loadCategory fetches channels on the io scheduler and hands them, on the
 * main thread, to ChannelsLoadedAction or ChannelsErrorAction, which call back into showChannels
 * or showEmptyMessage. While resumed, the fragment holds subscriptions to add, remove,
 * following-refresh and social-account events; onPause drops them. The category, the sort type and
 * any loaded channels survive recreation through the saved-instance Bundle. A sort choice is kept
 * in sortOption, which ChannelSortComparator reads when the loaded list is re-sorted.
 */
package com.quavarix.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.adapters.ChannelAdapter;
import com.quavarix.android.adapters.ChannelViewHolder;
import com.quavarix.android.event.FollowingRefreshedEvent;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.sdk.network.SortType;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseChannelListFragment extends android.support.v4.app.ListFragment {
    /**
     * Each sort option pairs the SortType used for fetching with its bar label; Pair equality
     * compares both halves, so popularSort and topicsSort stay distinct although both use
     * RECOMMENDED.
     */
    static final Pair<SortType, String> popularSort = new Pair<>(SortType.RECOMMENDED, "POPULAR");
    static final Pair<SortType, String> alphaSort = new Pair<>(SortType.ALPHANUMERIC, "A - Z");
    static final Pair<SortType, String> newSort = new Pair<>(SortType.NEW, "NEW");
    private static final Pair<SortType, String> topicsSort = new Pair<>(SortType.RECOMMENDED, "TOPICS");
    private static final Pair<SortType, String> peopleSort = new Pair<>(SortType.ALPHANUMERIC, "PEOPLE");
    /**
     * trendingSort is the same instance as topicsSort, so equality checks against either match the
     * same option.
     */
    public static final Pair<SortType, String> trendingSort = topicsSort;
    public static final Pair<SortType, String> defaultSort = popularSort;
    /**
     * Bundle keys shared by onCreate and onSaveInstanceState; the two must use the same names for
     * state to come back.
     */
    static String categoryKey = "category";
    static String channelsKey = "channels";
    static String sortKey = "sort";
    /**
     * Null until a load finishes or state is restored; a null value is what makes onViewCreated
     * start a fetch.
     */
    List<Channel2> channels;
    Category category;
    /**
     * The active sort option; ChannelSortComparator reads it at compare time, so it must be set
     * before sorting.
     */
    Pair<SortType, String> sortOption;
    protected FrequencyClient dataManager;
    protected TextView emptyView;
    protected ProgressBar progressBar;
    /**
     * Interface to communicate to activities
     */
    private ChannelCallback listener;
    private boolean loadPending;
    private boolean subscribed = false;
    /**
     * Holds the event subscriptions made in onResume so that onPause can unsubscribe each one.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    protected LinearLayout sortBar;
    protected TextView azLabel;
    protected TextView popLabel;
    protected TextView newLabel;
    protected View newDivider;
    protected FollowingUtil repository;

    public BaseChannelListFragment() {
        this.dataManager = FrequencyClient.getInstance();
    }

    /**
     * Builds a ChannelListFragment and sets the sort from RECOMMENDED, which restoreSort resolves
     * to topicsSort because that option is checked first.
     */
    public static BaseChannelListFragment newInstance(Category category) {
        BaseChannelListFragment fragment = new ChannelListFragment();
        fragment.setCategory(category);
        fragment.restoreSort(defaultSort.first);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restoring the sort needs a non-null SortType here; restoreSort calls equals on it.
            channels = (List<Channel2>) savedInstanceState.getSerializable(channelsKey);
            category = (Category) savedInstanceState.getSerializable(categoryKey);
            restoreSort((SortType) savedInstanceState.getSerializable(sortKey));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.channel_list_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reuses restored channels when there are any, so recreation does not fetch again;
        // otherwise it shows the progress bar and loads.
        if (this.channels != null) {
            if (this.getListAdapter() == null) {
                this.setListAdapter(new ChannelAdapter(getActivity(), channels, repository));
            } else {
                ((ChannelAdapter)this.getListAdapter()).replaceChannels(channels);
            }
        } else {
            view.findViewById(R.id.guide_progress_bar).setVisibility(View.VISIBLE);
            // sortOption must already be set, as newInstance, setCategory or onCreate do, or
            // reading its first half fails.
            loadCategory(category, sortOption.first);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof PhoneMainActivity) {
            PhoneMainActivity.lockUserPortrait();
        }

        if (category != null) {
            updateSortLabels(category);
            if (sortOption == null) {
                // A trending category defaults to the topics option and every other category to
                // the popular option.
                sortOption = category.getTitle().equalsIgnoreCase("trending") ? trendingSort : defaultSort;
            }
        }

        // Uses getView(), so this relies on the view existing by onResume.
        updateSortActivation(sortOption != null ? sortOption : defaultSort);

        // The flag keeps a second onResume from adding duplicate subscriptions; onPause
        // clears both.
        if (!subscribed) {
            subscribed = true;

            subscriptions.add(RX.CHANNEL_ADDED.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChannelListAddedAction(this)));
            subscriptions.add(RX.CHANNEL_REMOVED.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChannelListRemovedAction(this)));
            subscriptions.add(RX.FOLLOWING_REFRESHED.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FollowingRefreshedAction(this)));
            SocialChannelsAction socialChannels = new SocialChannelsAction(this);
            subscriptions.add(RX.LOGGED_IN_OR_CONNECT.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(socialChannels, RX.logError("Zephyrcast/ChannelList")));
            subscriptions.add(RX.SOCIAL_ACCOUNT_DISCONNECTED.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(socialChannels, RX.logError("Zephyrcast/ChannelList")));
        }
    }

    @Override
    public final void onListItemClick(ListView listView, View view, int position, long id) {
        // Clicks that arrive while the fragment is not resumed are ignored, so the host is only
        // told while it is in front.
        if (isResumed()) {
            // Track the selection and notify the host activity
            AnalyticsTracker.trackChannelSelected("Channel View",
                    category, (Channel2) getListAdapter().getItem(position), getActivity());
            listener.onChannelEvent((Channel2) getListAdapter().getItem(position));
        }
    }

    public final void loadCategory(final Category category, SortType sortType) {
        // A null category is only logged, with a Throwable to record the calling stack; nothing is
        // fetched or changed.
        if (category == null) {
            Log.e("Zephyrcast/ChannelList", "Trying to fetch a null category", new Throwable());
        } else {
            this.category = category;
            // The list is hidden and the progress bar shown until ChannelsLoadedAction or
            // ChannelsErrorAction runs on the main thread.
            loadPending = false;
            this.restoreSort(sortType);
            this.updateSortActivation(this.sortOption);
            this.getListView().setVisibility(View.INVISIBLE);
            if (this.progressBar != null) {
                this.progressBar.setVisibility(View.VISIBLE);
            }

            // The "social" category, matched ignoring case, loads from FollowingUtil; every other
            // category asks the network client for its channels.
            Observable channelObservable = category.getTitle().equalsIgnoreCase("social")
                    ? FollowingUtil.createFollowingObservable()
                    : FrequencyClient.getInstance().getCategoryChannels(category);
            channelObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ChannelsLoadedAction(this), new ChannelsErrorAction(this));
        }
    }

    /**
     * Does nothing unless resumed, so a result arriving after onPause is dropped while channels
     * stays as set by the caller.
     */
    protected final void showChannels(List<Channel2> channels, boolean resort) {
        if (isResumed()) {
            progressBar.setVisibility(View.INVISIBLE);
            if (progressBar != null) {
                this.getListView().setVisibility(View.VISIBLE);
            }

            this.channels = channels;
            emptyView.setVisibility(View.GONE);

            // A resort or a missing adapter builds a new ChannelAdapter; otherwise the existing
            // adapter's channels are replaced in place.
            if (resort || getListAdapter() == null) {
                setListAdapter(new ChannelAdapter(getActivity(), this.channels, repository));
            } else {
                ((ChannelAdapter)getListAdapter()).replaceChannels(channels);
            }
        }
    }

    protected final void onTrendingSortClick(View v) {
        this.onSortOptionClick(v);
    }

    protected final void onAlphaSortClick(View v) {
        this.onSortOptionClick(v);
    }

    protected final void onNewSortClick(View v) {
        this.onSortOptionClick(v);
    }

    /**
     * "featured" and "social" hide the sort bar; "trending" shows two options relabelled PEOPLE
     * and TOPICS and hides NEW; any other title shows all three standard labels.
     */
    public final void updateSortLabels(Category category) {
        if (category != null) {
            if (category.getTitle().equalsIgnoreCase("featured") || category.getTitle().equalsIgnoreCase("social")) {
                sortBar.setVisibility(View.GONE);
            } else if (category.getTitle().equalsIgnoreCase("trending")) {
                sortBar.setVisibility(View.VISIBLE);
                azLabel.setText(peopleSort.second);
                popLabel.setText(topicsSort.second);
                newLabel.setVisibility(View.GONE);
                newDivider.setVisibility(View.GONE);
            } else {
                sortBar.setVisibility(View.VISIBLE);
                azLabel.setText(alphaSort.second);
                popLabel.setText(popularSort.second);
                newLabel.setText(newSort.second);
                newLabel.setVisibility(View.VISIBLE);
                newDivider.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onSortOptionClick(View v) {
        if (!v.isActivated()) {
            // Starts from the default option and overrides it by the clicked view's id; a click on
            // an already activated option does nothing.
            Pair<SortType, String> newSort = BaseChannelListFragment.defaultSort;
            if (v.getId() == R.id.pop) {
                if (category.getTitle().equalsIgnoreCase("trending")) {
                    newSort = BaseChannelListFragment.topicsSort;
                } else {
                    newSort = BaseChannelListFragment.popularSort;
                }
            }

            if (v.getId() == R.id.az) {
                if (category.getTitle().equalsIgnoreCase("trending")) {
                    newSort = BaseChannelListFragment.peopleSort;
                } else {
                    newSort = BaseChannelListFragment.alphaSort;
                }
            }

            if (v.getId() == R.id.whatNew) {
                newSort = BaseChannelListFragment.newSort;
            }

            this.updateSortActivation(newSort);
            this.sortOption = newSort;
            // Sorts the list in place once it is loaded; before that only the choice is kept.
            if (this.channels != null) {
                Collections.sort(this.channels, new ChannelSortComparator(this));
                this.showChannels(this.channels, true);
            }
        }
    }

    private void updateSortActivation(Pair<SortType, String> newSort) {
        // Activates the pop view for either RECOMMENDED option and the az view for either
        // ALPHANUMERIC option, so the same buttons serve trending and standard categories.
        getView().findViewById(R.id.pop).setActivated(newSort.equals(topicsSort) || newSort.equals(popularSort));
        getView().findViewById(R.id.az).setActivated(newSort.equals(peopleSort) || newSort.equals(alphaSort));
        getView().findViewById(R.id.whatNew).setActivated(newSort.equals(BaseChannelListFragment.newSort));
    }

    /**
     * Maps a SortType back to an option in a fixed order, so RECOMMENDED always resolves to
     * topicsSort and ALPHANUMERIC to peopleSort; a type that matches nothing leaves sortOption
     * unchanged.
     */
    private void restoreSort(SortType sort) {
        if (sort.equals(peopleSort.first)) {
            sortOption = peopleSort;
        } else if (sort.equals(topicsSort.first)) {
            sortOption = topicsSort;
        } else if (sort.equals(popularSort.first)) {
            sortOption = popularSort;
        } else if (sort.equals(alphaSort.first)) {
            sortOption = alphaSort;
        } else if (sort.equals(newSort.first)) {
            sortOption = newSort;
        }
    }

    public final void onChannelRemoved(Channel2 channel) {
        // Only the "My Channels" category drops the channel from its adapter; in every category
        // the row's follow toggle is then cleared if that row is on screen.
        if (category != null && category.getTitle().equalsIgnoreCase("My Channels")) {
            ((ChannelAdapter) getListAdapter()).removeChannel(channel);
        }
        setChannelChecked(channel, false);
    }

    public final void onChannelAdded(Channel2 channel) {
        if (category != null && category.getTitle().equalsIgnoreCase("My Channels")) {
            ((ChannelAdapter) getListAdapter()).addChannel(channel);
        }
        setChannelChecked(channel, true);
    }

    private void setChannelChecked(Channel2 channel, boolean followed) {
        if ((channels != null) && channels.contains(channel)) {
            // Converts the list index to a child index among visible rows; for example, index 12
            // with first visible position 10 gives child 2, and an off-screen row yields a null
            // child.
            final int offset = channels.indexOf(channel) - getListView().getFirstVisiblePosition();
            final View itemView = getListView().getChildAt(offset);
            if (itemView != null) {
                final ChannelViewHolder holder = (ChannelViewHolder)itemView.getTag();
                // Rows are recycled, so the holder's channel id is checked before the toggle is
                // set, keeping another channel's row from being changed.
                if ((holder != null) && (channel.getChannelId().equals(holder.channelId))) {
                    holder.followToggle.setChecked(followed);
                }
            }
        }
    }

    public final void onFollowingRefreshed(FollowingRefreshedEvent event) {
        // A refresh redraws only the "My Channels" list, only when the event reports a change, and
        // only once an adapter exists.
        if (event.changed && category!=null && category.getTitle().equalsIgnoreCase("My Channels") && this.getListAdapter()!=null) {
            showChannels(event.channels, false);
        }
    }

    public final Category getCategory() {
        return this.category;
    }

    public final void setCategory(Category category) {
        // Loaded channels are discarded only when a non-null, different category is set, so
        // setting the same category keeps them.
        if (category != null && !category.equals(this.category)) {
            this.channels = null;
        }
        // The sort is reset on every call: trending gets RECOMMENDED, resolved to topicsSort, and
        // other categories get the default type.
        this.restoreSort(category.getTitle().equalsIgnoreCase("trending") ?
                trendingSort.first : defaultSort.first);
        this.category = category;
    }

    protected final void showEmptyMessage() {
        // Only acts while attached to an activity, so an error arriving after detach does not
        // touch the views.
        if (isAdded()) {
            Log.v("Zephyrcast/ChannelList", "Showing 'no Channels found' message");
            this.progressBar.setVisibility(View.INVISIBLE);
            this.emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the listener so we can send events to the host
            listener = (ChannelCallback) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement EventListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops all event subscriptions so paused fragments ignore changes; onResume
        // subscribes again.
        for (Subscription subscription: subscriptions) {
            subscription.unsubscribe();
        }
        subscriptions = new ArrayList<>();
        subscribed = false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable(categoryKey, category);
        // Only the SortType is saved; onCreate rebuilds the full option through restoreSort.
        savedInstanceState.putSerializable(sortKey, sortOption.first);

        if (channels != null) {
            // Copies the channels into an ArrayList, which is Serializable, before storing them in
            // the Bundle.
            savedInstanceState.putSerializable(channelsKey, new ArrayList<>(channels));
        }
    }
}
