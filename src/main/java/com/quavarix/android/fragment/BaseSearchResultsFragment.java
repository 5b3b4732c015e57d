package com.quavarix.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.adapters.ChannelAdapter;
import com.quavarix.android.adapters.PostAdapter;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ContentPage;
import com.quavarix.sdk.model.PageCursor;
import com.quavarix.sdk.model.Video;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Handles searching of channels and posts and displaying them in a tab panel.
 */
public class BaseSearchResultsFragment extends Fragment {

  String videosKey = "search_result_videos";
  String channelsKey = "search_result_channels";
  String queryKey = "search_result_query";
  String activeTabKey = "active_sort";
  FrequencyClient apiClient = FrequencyClient.getInstance();
  private List<Video> posts;
  private List<Channel2> channels;
  /**
   * The requests of the latest search; a new search drops them.
   */
  private Subscription videoSearch;
  private Subscription channelSearch;
  /**
   * None only until onCreate runs; onCreate then sets a real tab or restores the saved one.
   */
  private SearchTab activeTab = SearchTab.None;
  protected TextView noPostsView;
  protected TextView noChannelsView;
  protected GridView postGrid;
  protected ListView channelList;
  protected LinearLayout tabLayout;

  String query;
  /**
   * Placeholder channel describing the query of the last {@link #search(String)}.
   */
  Channel2 searchChannel;
  /**
   * List of {@link #search(String)} parameters.
   */
  private List<String> searchTerms = new java.util.ArrayList<String>();

  /**
   * Count of distinct {@link #search(String)} terms.
   */
  private int searchCount = 0;

  FollowingUtil followingUtil;

  ChannelAdapter channelAdapter;
  PostAdapter postAdapter;

  SearchResultsListener listener;

  /**
   * Returns the concrete subclass, which inflates the layout and binds the views.
   */
  public static BaseSearchResultsFragment newInstance() {
    return new SearchResultsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState != null) {
      // Restored values may be null if nothing was loaded before saving; onResume checks for null
      // before showing them.
      posts = (List<Video>) savedInstanceState.getSerializable(videosKey);
      channels = (List<Channel2>) savedInstanceState.getSerializable(channelsKey);
      activeTab = (SearchTab) savedInstanceState.getSerializable(activeTabKey);
      query = (String) savedInstanceState.getSerializable(queryKey);
    } else {
      // Phone activities start on the posts tab; other hosts show both lists.
      activeTab = (getActivity() instanceof PhoneMainActivity) ? SearchTab.Posts : SearchTab.Both;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Copies into an ArrayList so the stored value is serializable whatever list type the client
    // returned.
    outState.putSerializable(videosKey, posts != null ? new ArrayList(posts) : null);
    outState.putSerializable(channelsKey, channels != null ? new ArrayList(channels) : null);
    outState.putSerializable(activeTabKey, activeTab);
    outState.putSerializable(queryKey, query);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (getActivity() instanceof PhoneMainActivity) {
      // Portrait lock is applied only for the phone activity.
      PhoneMainActivity.lockUserPortrait();
    }
    // Shows restored results again; the views are bound by now, since onResume follows
    // onViewCreated.
    if (posts != null) {
      showPosts(posts);
    }
    if (channels != null) {
      showChannels(channels);
    }
  }

  /**
   * Adds {@link android.widget.AdapterView.OnItemClickListener}s to handle selection of items in
   * the channel listing, channel post listing and trigger events in listener.
   */
  protected final void bindListeners() {
    // Needs channelList and postGrid to be bound first; otherwise this throws a
    // NullPointerException.
    channelList.setOnItemClickListener(new ChannelItemClickListener(this));
    postGrid.setOnItemClickListener(new PostItemClickListener(this));


  }

  /**
   * Performs a search and sets results.
   * <p>Makes two separate calls to {@link #apiClient} in order to fetch posts and channels
   * matching query. The channels of the returned posts are marked as not addable.
   * </p><p>
   * Searches also notify {@link com.quavarix.android.util.AnalyticsTracker} for event tracking
   * and record new terms in {@code searchTerms} and {@code searchCount}.
   * </p>
   *
   * @param query
   *     String term to search
   */
  public final void search(final String query) {

    AnalyticsTracker.trackSearchQuery(query, getActivity());

    // Rebuilt on every search so the placeholder title always shows the latest query, for example
    // "cats" in quotes.
    searchChannel = new Channel2();
    searchChannel.setTitle("\"" + query + "\"");
    searchChannel.setChannelId("SEARCH_CHANNEL_ID");
    searchChannel.setAddable(false);
    searchChannel.setReorderable(false);
    searchChannel.setImageUrl("http://images.streamly.example/tuner/icons-search-80px.jpg");

    this.query = query;

    final PageCursor videoPage = new PageCursor();
    final PageCursor channelPage = new PageCursor();

    // The two requests run independently and may finish in either order; each result updates only
    // its own list. Answers of an earlier search that are still on their way are dropped.
    if (videoSearch != null) {
      videoSearch.unsubscribe();
      channelSearch.unsubscribe();
    }
    videoSearch = apiClient.search("video", query, videoPage).observeOn(
        AndroidSchedulers.mainThread()).subscribe(new VideoSearchSuccessCallback(this),
                                                  new VideoSearchErrorCallback(this));

    channelSearch = apiClient.search("channel", query, channelPage).observeOn(
        AndroidSchedulers.mainThread()).subscribe(new ChannelSearchSuccessCallback(this),
                                                  new ChannelSearchErrorCallback(this));

    // Repeated terms are counted once: searching "a", "b", "a" gives a searchCount of 2.
    if (!searchTerms.contains(query)) {
      searchTerms.add(query);
      searchCount++;
    }
  }

  /**
   * Switches to posts tab.
   */
  public final void showPostsTab() {
    activeTab = SearchTab.Posts;
    // Requires the view to exist; getView() returns null once the view has been destroyed.
    getView().findViewById(R.id.tab_video).setActivated(true);
    getView().findViewById(R.id.tab_channel).setActivated(false);
    getView().findViewById(R.id.search_results_video_frame).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.search_results_channel_frame).setVisibility(View.GONE);
  }

  /**
   * Switches to channels tab.
   */
  public final void showChannelsTab() {
    activeTab = SearchTab.Channels;
    getView().findViewById(R.id.tab_video).setActivated(false);
    getView().findViewById(R.id.tab_channel).setActivated(true);
    getView().findViewById(R.id.search_results_channel_frame).setVisibility(View.VISIBLE);
    getView().findViewById(R.id.search_results_video_frame).setVisibility(View.GONE);
  }

  /**
   * Method we use to receive channel results asynchronously. Calls {@link #showChannels(List)} and
   * sets the channels.
   *
   * @param newChannels
   *     list of channels matching search query
   */
  protected final void onChannelsLoaded(final List<Channel2> newChannels) {
    channels = newChannels;
    showChannels(newChannels);
    // With Both or None the tab views are left as they are.
    if (activeTab.equals(SearchTab.Channels)) {
      showChannelsTab();
    } else if (activeTab.equals(SearchTab.Posts)) {
      showPostsTab();
    }
  }

  /**
   * Method we use to receive post results asynchronously. Calls {@link #showPosts(List)} and
   * sets the posts.
   *
   * @param newPosts
   *     list of posts matching search query
   */
  protected final void onPostsLoaded(final List<Video> newPosts) {
    posts = newPosts;
    showPosts(posts);
    if (activeTab.equals(SearchTab.Channels)) {
      showChannelsTab();
    } else if (activeTab.equals(SearchTab.Posts)) {
      showPostsTab();
    }
  }

  /**
   * Constructs and returns a new ContentPage based on channels and posts set.
   *
   * @return ContentPage a page of results that represents the results for the last search
   * performed.
   */
  public final ContentPage buildSearchResult() {
    final ContentPage results = new ContentPage();
    // Either list may still be null if its request has not finished yet.
    results.setChannels(channels);
    results.setVideos(posts);
    results.setChannel(searchChannel);
    return results;
  }

  /**
   * Shows a collection of posts in the grid.
   *
   * @param newPosts
   *     list of posts to display
   */
  private void showPosts(final List<Video> newPosts) {
    postAdapter = new PostAdapter(getActivity(), newPosts);
    postGrid.setAdapter(postAdapter);

    // An empty list hides the grid and shows the empty-results text; a null list throws.
    final boolean showGrid = newPosts.size() > 0;
    postGrid.setVisibility(showGrid ? View.VISIBLE : View.GONE);
    noPostsView.setVisibility(showGrid ? View.GONE : View.VISIBLE);
  }

  /**
   * Creates new channel adapter or sets channels on existing one with list of channels.
   *
   * @param newChannels
   *     channels to show in results
   */
  private void showChannels(final List<Channel2> newChannels) {
    // Reuses the existing adapter so later searches only swap in new data.
    if (channelAdapter == null) {
      channelAdapter = new ChannelAdapter(getActivity(), newChannels, followingUtil);
    } else {
      channelAdapter.setChannels(newChannels);
    }
    channelList.setAdapter(channelAdapter);

    final boolean showList = newChannels.size() > 0;
    channelList.setVisibility(showList ? View.VISIBLE : View.GONE);
    noChannelsView.setVisibility(showList ? View.GONE : View.VISIBLE);
  }

  /**
   * Shows the channels and posts of an existing search result page.
   */
  public final void showSearchResult(final ContentPage searchResult) {
    showChannels(searchResult.getChannels());
    showPosts(searchResult.getVideos());
  }

  @Override
  public void onAttach(final Activity activity) {
    super.onAttach(activity);

    try {
      // The host activity has to implement SearchResultsListener, otherwise attaching fails here.
      listener = (SearchResultsListener) activity;
    } catch (final ClassCastException e) {
      throw new ClassCastException(activity.toString() + " must implement EventListener");
    }
  }
}
