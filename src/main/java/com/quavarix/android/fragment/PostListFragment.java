/*
 * Shows one channel's videos in a list fragment and keeps track of which video is playing.
 * loadPosts chooses a source by channel id (favorites, highlights, saved, or a regular channel)
 * and subscribes one of the load and error actions, which later call showPosts or showEmptyState
 * on the main thread. Only a regular channel yields a page cursor, which onScroll uses through
 * loadMore, PostsPageAction and appendPosts to fetch further pages. Channel added, removed and
 * selected events from the bus are subscribed once per view in onViewCreated and released in
 * onDestroyView. The host must be a MainActivity implementing PostListListener, and posts, channel
 * and the playing context survive recreation through the saved-state bundle.
 */
package com.quavarix.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.adapters.PostAdapter;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.android.views.RoundedNetworkImageView;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.PageCursor;
import com.quavarix.sdk.model.Video;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PostListFragment extends android.support.v4.app.ListFragment implements AbsListView.OnScrollListener {
    /**
     * Package-private so the bus actions can compare it and ChannelSelectedAction can assign it
     * directly.
     */
    Channel2 channel;
    /**
     * Last list received for display. Null means nothing is loaded yet, and onViewCreated then
     * starts a load; ChannelPostsLoadAction and setChannel also write it.
     */
    List<Video> posts;
    protected TextView emptyView;
    protected FrequencyClient postRepository = FrequencyClient.getInstance();
    protected RoundedNetworkImageView channelImage;
    protected TextView titleView;
    protected TextView subtitleView;

    protected ProgressBar progressBar;

    protected ToggleButton watchToggle;
    protected RelativeLayout addPanel;
    /**
     * Set by showAddPanel and hideAddPanel; updateAddPanel shows the panel only while this is
     * true.
     */
    private boolean panelVisible = true;

    /**
     * The list the playing post was picked from. It can differ from the adapter's current list
     * after a channel switch, which playPost checks before it highlights a row.
     */
    private List<Video> playingList = new ArrayList<Video>();
    private Video playingPost;
    private PostListListener listener;
    /**
     * Lets only one page request run at a time. It is cleared by showPosts, appendPosts or the
     * page error callback.
     */
    private boolean loadingMore = false;
    /**
     * Cursor for the next channel page. Null stops paging: loadPosts and the favorites, highlights
     * and saved loaders set it to null, and each regular channel response replaces it.
     */
    PageCursor pager = new PageCursor();

    protected FollowingUtil followingUtil;
    protected FrequencyApplication app;

    /**
     * Bus subscriptions made in onViewCreated; the subscribed flag stops a second subscription
     * until onDestroyView unsubscribes them and resets both fields.
     */
    private List<Subscription> subscriptions = new ArrayList<Subscription>();
    private boolean subscribed = false;

    /**
     * First visible row recorded when a scroll begins, used to report how far the user browsed.
     */
    private int scrollPosition = 0;

    /**
     * Returns a ChannelFragment instance; setChannel runs with no prior channel here, so it does
     * not clear posts.
     */
    public static PostListFragment newInstance(Channel2 channel) {
        PostListFragment fragment = new ChannelFragment();
        fragment.setChannel(channel);
        return fragment;
    }

    public PostListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the keys that onSaveInstanceState writes, so both must use the same names. A
        // missing key gives null; for example, posts then stays null and onViewCreated loads from
        // the network.
        if (savedInstanceState != null) {
            posts = (List<Video>) savedInstanceState.getSerializable("posts");
            channel = (Channel2) savedInstanceState.getSerializable("channel");
            playingList = (List<Video>) savedInstanceState.getSerializable("playing_list");
            playingPost = (Video) savedInstanceState.getSerializable("playing_post");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.post_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With posts already held (restored or kept across a view rebuild), the list is shown
        // without a request. An existing adapter is kept and refilled only when its items differ.
        if (posts != null) {
            if (getListAdapter() == null)
                setListAdapter(new PostAdapter(getActivity(), posts));
            else if (!((PostAdapter) getListAdapter()).getItems().equals(posts)) {
                PostAdapter adapter = (PostAdapter) getListAdapter();
                adapter.clear();
                adapter.addAll(posts);
                adapter.notifyDataSetChanged();
            }
        } else {
            // loadPosts only changes these views while resumed, which the fragment is not during
            // view creation, so the spinner and hidden list are set here until a load callback
            // runs.
            view.findViewById(R.id.post_progressbar).setVisibility(View.VISIBLE);
            getListView().setVisibility(View.INVISIBLE);
            loadPosts(channel);
        }
        getListView().setOnScrollListener(this);

        // updateAddPanel dereferences watchToggle, addPanel and channel, so all three must be
        // assigned by this point.
        updateAddPanel();

        if (!subscribed) {
            subscribed = true;
            // observeOn the main thread because each action touches views.
            subscriptions.add(RX.CHANNEL_ADDED.observeOn(AndroidSchedulers.mainThread()).subscribe(new ChannelAddedAction(this)));
            subscriptions.add(RX.CHANNEL_REMOVED.observeOn(AndroidSchedulers.mainThread()).subscribe(new ChannelRemovedAction(this)));
            subscriptions.add(RX.CHANNEL_SELECTED.observeOn(AndroidSchedulers.mainThread()).subscribe(new ChannelSelectedAction(this)));
        }
    }

    /**
     * A ToggleButton flips before its click handler runs, so isChecked is already the new follow
     * state. The toggle is then dimmed and disabled with in-progress labels until animateIn, or
     * animateOut off the phone layout, enables it again.
     */
    public final void onWatchToggleClick(View buttonView) {
        ToggleButton button = (ToggleButton) buttonView;
        ((MainActivity) getActivity()).toggleFollow(channel);
        AnalyticsTracker.trackChannelChanged("Watch List View", channel, button.isChecked(), getActivity());
        setToggleState(button, button.isChecked(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof PhoneMainActivity) {
            ((PhoneMainActivity) getActivity()).lockUserPortrait();
        }
        // If playingPost is not in playingList, indexOf returns -1 and that value is passed as the
        // position.
        if (playingList != null) {
            getListView().setItemChecked(playingList.indexOf(playingPost), true);
            getListView().setSelection(this.playingList.indexOf(this.playingPost));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lists are copied into ArrayList so the bundle always gets a Serializable type, whatever
        // List implementation was held.
        if (posts != null) {
            outState.putSerializable("posts", new ArrayList<Video>(posts));
        }

        outState.putSerializable("channel", channel);
        if (playingList != null)
            outState.putSerializable("playing_list", new ArrayList<Video>(playingList));
        outState.putSerializable("playing_post", playingPost);

    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        if (isResumed()) {
            ((MainActivity) getActivity()).postImage = ((ImageView) v.findViewById(R.id.postImage)).getDrawable();
            // A row already at the top (within one pixel) is selected at once. Otherwise the list
            // scrolls it to the top over 300 ms, and SelectPostRunnable selects it after the same
            // 300 ms; for example, a row 240 px below the list top scrolls by 240.
            if (position == l.getFirstVisiblePosition() && Math.abs(v.getTop() - l.getTop()) <= 1) {
                selectPost(position); // no need for animation
            } else {
                getListView().smoothScrollBy(v.getTop() - l.getTop(), 300);

                new Handler().postDelayed(new SelectPostRunnable(this, position), 300);
            }
        }
    }

    /**
     * Records the post and the list it came from as the playing context that getNextPost and
     * getPreviousPost use, then tells the listener, with false meaning the choice did not come
     * from the player.
     */
    public final void selectPost(int position) {
        playingPost = ((PostAdapter) getListView().getAdapter()).getItems().get(position);
        listener.updatePlayingPost(((PostAdapter) getListAdapter()).getItem(position), false);
        playingList = ((PostAdapter) getListAdapter()).getItems();

        ((PostAdapter) getListAdapter()).getItem(position);

        AnalyticsTracker.trackVideoSelected(getActivity());

    }

    public final Channel2 getChannel() {
        return channel;
    }

    public final void setChannel(Channel2 channel) {
        if(this.channel != null && !this.channel.equals(channel)){
            // If in the process of swiching channel clear the post list
            posts = null;
        }

        this.channel = channel;
    }

    public final void setPosts(List<Video> posts) {
        this.posts = posts;
    }

    /**
     * panelVisible changes only when a panel exists, so a call made before the panel is assigned
     * has no effect.
     */
    public void showAddPanel() {
        if (addPanel != null) {
            panelVisible = true;
            addPanel.setVisibility(View.VISIBLE);
        }
    }

    public void hideAddPanel() {
        if (addPanel != null) {
            panelVisible = false;
            addPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Starts a fresh load for channel. pager is nulled so onScroll does not page during the load,
     * and only a regular channel response sets it again.
     */
    public final void loadPosts(Channel2 channel) {
        if (channel == null) {
            Log.e("Frequency/PostList", "DROID-833? Trying to reload a null channel", new Throwable());
            return;
        }
        Log.v("Frequency/PostList", "Refreshing posts");
        pager = null;
        // Views are changed only while resumed; during view creation onViewCreated sets its own
        // loading state.
        if (isResumed()) {
            addPanel.setVisibility(View.INVISIBLE);
            getListView().setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        // The special ids are matched case-insensitively against TunerFragment constants. Each
        // source has its own load and error actions, and any other id is fetched as a regular
        // channel starting from a new cursor.
        if (channel.getChannelId().equalsIgnoreCase(TunerFragment.FAVORITES_ID))
            postRepository.getFavoriteVideos().observeOn(AndroidSchedulers.mainThread()).subscribe(new FavoritePostsLoadAction(this), new FavoritePostsErrorAction(this));
        else if (channel.getChannelId().equalsIgnoreCase(TunerFragment.YOUR_HIGHLIGHTS_ID))
            postRepository.getRecommendedVideos().observeOn(AndroidSchedulers.mainThread()).subscribe(new HighlightsLoadAction(this), new HighlightsErrorAction(this));
        else if (channel.getChannelId().equalsIgnoreCase(TunerFragment.WATCH_LATER_ID))
            postRepository.getSavedVideos().observeOn(AndroidSchedulers.mainThread()).subscribe(new SavedPostsLoadAction(this), new SavedPostsErrorAction(this));
        else
            postRepository.getChannelVideos(channel, new PageCursor()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ChannelPostsLoadAction(this), new ChannelPostsErrorAction(this));
    }

    /**
     * Checks the toggle from the follow state and shows the panel for an addable channel while
     * panelVisible. The phone layout also hides it once the channel is followed; for example,
     * addable, followed and panelVisible true gives VISIBLE on other hosts and GONE on a phone
     * host.
     */
    public void updateAddPanel() {
        this.watchToggle.setChecked(FollowingUtil.isFollowing(this.channel));
        this.addPanel.setVisibility(this.channel.isAddable() && panelVisible ? View.VISIBLE : View.GONE);

        if (getActivity() instanceof PhoneMainActivity ) {
            if (!this.channel.isAddable() || FollowingUtil.isFollowing(this.channel))
                addPanel.setVisibility(View.GONE);
        }


    }

    /**
     * loadedPosts must be non-null. A new adapter replaces the old one, so any checked row is
     * reset; loadingMore is cleared and the listener is told the posts loaded. The list becomes
     * visible only while resumed.
     */
    public final void showPosts(List<Video> loadedPosts) {
        Log.v("Frequency/PostList", "Populating " + loadedPosts.size() + " posts");
        updateAddPanel();
        progressBar.setVisibility(View.INVISIBLE);
        if (isResumed())
            getListView().setVisibility(View.VISIBLE);
        setListAdapter(new PostAdapter(getActivity(), loadedPosts));
        loadingMore = false;
        emptyView.setVisibility(View.INVISIBLE);
        listener.onPostsLoaded();
    }

    /**
     * Does nothing unless resumed, so a failure that arrives while paused leaves the views as they
     * were.
     */
    protected final void showEmptyState() {
        if (isResumed()) {
            Log.v("Frequency/PostList", "Showing 'no videos found' message");
            getListView().setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests the page after pager for the current channel, and PostsPageAction appends the
     * result.
     */
    protected void loadMore() {
        if (!loadingMore) {
            // When there is no adapter or the list is shorter than a page, this flag stays set
            // until showPosts clears it, so later scrolls make no request.
            loadingMore = true;
            if (getListAdapter() != null) {
                final List<Video> data = ((PostAdapter) getListAdapter()).getItems();
                // Only request another page when the loaded list holds at least the default page size;
                // a shorter list means there is nothing more to fetch.
                if (data.size() >= FrequencyClient.defaultPageSize) {
                    data.get(data.size() - 1).getVideoId();
                    pager.clearPageMark();
                    postRepository.getChannelVideos(channel, pager).subscribe(new PostsPageAction(this), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // A failed page can be asked for again on the next scroll.
                            RX.logError("Frequency/PostList").call(e);
                            loadingMore = false;
                        }
                    });
                }
            }
        }
    }

    /**
     * Skipped when the fragment is not added, which leaves loadingMore set.
     */
    protected void appendPosts(List<Video> videos) {
        if (isAdded()) {
            ((PostAdapter) getListAdapter()).addAll(videos);
            ((PostAdapter) getListAdapter()).notifyDataSetChanged();
            loadingMore = false;
        }
    }

    /**
     * Highlights and scrolls to video only when it is in playingList, that list is the one the
     * adapter shows, and the fragment is visible; a video outside playingList clears the current
     * check instead. playingPost changes only for a video in playingList, and every non-null video
     * is published on RX.POST_SELECTED.
     */
    public void playPost(Video video) {
        if (video == null)
            return;
        if (getListAdapter() == null)
            return;
        int newPosition = playingList.indexOf(video);

        if (newPosition >= 0) {

            if (playingList.equals(((PostAdapter) getListAdapter()).getItems())) {
                if (this.isVisible()) {
                    getListView().setItemChecked(newPosition, true);
                    getListView().smoothScrollToPosition(newPosition);
                }
            }
            playingPost = video;
        } else {
            if (this.isVisible())
                getListView().setItemChecked(getListView().getCheckedItemPosition(), false);

        }
        RX.POST_SELECTED.onNext(video);
    }

    public final List<Video> getPlayingList() {
        return playingList;
    }

    public final void setPlayingList(List<Video> playingList) {
        this.playingList = playingList;
    }

    public final void setPlayingPost(Video post) {
        this.playingPost = post;
    }

    public final Video getPlayingPost() {
        return this.playingPost;
    }

    /**
     * Wraps to the start after the last post; with 5 posts, index 4 gives 0 and index 2 gives 3. A
     * playing post that is not found gives -1, so the first post is returned. playingList must be
     * non-empty.
     */
    public final Video getNextPost() {
        int index = this.playingList.indexOf(this.playingPost);
        index = index < this.playingList.size() - 1 ? index + 1 : 0;
        return this.playingList.get(index);
    }

    /**
     * Does not wrap: at the first post, or when the playing post is not found, the result is the
     * post at index 0.
     */
    public final Video getPreviousPost() {
        int index = this.playingList.indexOf(this.playingPost);
        index = index > 0 ? index - 1 : 0;
        return this.playingList.get(index);
    }

    /**
     * Also registers this fragment as the activity's playlist. A host that is not both a
     * PostListListener and a MainActivity fails attachment with a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (PostListListener) activity;
            ((MainActivity) activity).playlist = this;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement EventListener");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Unsubscribes every bus subscription and resets subscribed, so the next onViewCreated
     * subscribes again and no action runs while there is no view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (subscriptions != null && !subscriptions.isEmpty()) {
            for (Subscription subscription : subscriptions) {
                subscription.unsubscribe();
            }
        }

        subscriptions = new ArrayList<Subscription>();
        subscribed = false;
    }

    /**
     * Reached from ChannelRemovedAction. It re-enables the toggle with the channel's current
     * follow state; on the phone layout the panel slides in from the bottom and
     * AddPanelSlideInListener receives the animation's end.
     */
    public final void animateIn(final Channel2 channel) {
        if (this.watchToggle != null)
            setToggleState(this.watchToggle, FollowingUtil.isFollowing(channel), true);
        if (getActivity() instanceof PhoneMainActivity) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom);
            addPanel.setAnimation(animation);
            if(animation != null)
                animation.setAnimationListener(new AddPanelSlideInListener(this));
            addPanel.startAnimation(animation);
        }
    }

    /**
     * Reached from ChannelAddedAction. On the phone layout the panel slides out and
     * AddChannelAnimationListener hides it and offers undo; on other hosts only the toggle is
     * re-enabled with the new follow state.
     */
    public final void animateOut(final Channel2 channel) {
        if (getActivity() instanceof PhoneMainActivity) {
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom);
            addPanel.setAnimation(animation);
            if(animation != null)
                animation.setAnimationListener(new AddChannelAnimationListener(this, channel));
            addPanel.startAnimation(animation);
        } else {
            setToggleState(watchToggle, FollowingUtil.isFollowing(channel), true);
        }
    }


    /**
     * A disabled toggle gets half alpha and in-progress labels; for example, enabled false and
     * checked true gives alpha 0.5 with adding_channel_full as the on text. The isAdded check is
     * needed because getString requires an attached context.
     */
    private void setToggleState(ToggleButton toggle, boolean checked, boolean enabled) {
        if (isAdded()) {
            float alpha = enabled ? 1f : 0.5f;
            String offText = enabled ? getString(R.string.add_channel_full) : getString(R.string.removing_channel_full);
            String onText = enabled ? getString(R.string.remove_channel_full) : getString(R.string.adding_channel_full);
            toggle.setAlpha(alpha);
            toggle.setTextOff(offText);
            toggle.setTextOn(onText);
            toggle.setChecked(checked);
            toggle.setEnabled(enabled);
        }

    }


    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // A touch scroll that becomes a fling records its start row again, so the distance is
        // measured from where the fling began.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            scrollPosition = absListView.getFirstVisiblePosition();
        }
        // On idle the rows moved are reported; starting at row 3 and stopping at row 10 reports 7.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            AnalyticsTracker.trackVideoBrowse(channel.getTitle(), Math.abs(absListView.getFirstVisiblePosition() - scrollPosition), getActivity());
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // True once the last visible row reaches the item count; for example, first 15, 5 visible
        // and 20 total calls loadMore. A null pager, set for the special lists or during a load,
        // stops paging.
        boolean nearEndOfList = ((firstVisibleItem + visibleItemCount) >= totalItemCount) && (channel != null);
        Log.d("Frequency/PostList", "PostList LoadMore: " + nearEndOfList);
        if (nearEndOfList && pager != null)
            loadMore();
    }
}
