/*
 * Search results screen that binds the search_results layout to the views used by
 * BaseSearchResultsFragment. onCreate registers the fragment with its own notifier and sets
 * followingUtil before the base restores saved state. onViewCreated fires the notifier, and
 * onViewChanged assigns the views, attaches the tab handlers and then the item listeners.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.util.FollowingUtil;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchResultsFragment extends BaseSearchResultsFragment implements HasViews, OnViewChangedListener {
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  private View rootView;

  public SearchResultsFragment() {
    super();
  }

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    // Installs this fragment's notifier while super.onCreate runs and restores the previous one
    // afterwards.
    final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Must be set before super.onCreate, because showChannels passes followingUtil when it creates
    // the adapter.
    this.followingUtil = FollowingUtil.getInstance();
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public final View findViewById(final int id) {
    // Null until onCreateView stores the root, so earlier lookups find nothing.
    if (rootView == null) {
      return null;
    }
    return rootView.findViewById(id);
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    if (rootView == null) {
      // Inflated only when the superclass supplies no view, with attachToRoot false because the
      // framework attaches the returned view.
      rootView = inflater.inflate(R.layout.search_results, container, false);
    }
    return rootView;
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs after rootView is set, so the lookups in onViewChanged succeed.
    viewNotifier.notifyViewChanged(this);
  }

  @Override
  public final void onViewChanged(final HasViews views) {
    // These fields feed showPosts, showChannels and the search callbacks in the base class, which
    // use them without null checks.
    this.channelList = ((ListView) views.findViewById(R.id.search_results_channel_list));
    this.postGrid = ((GridView) views.findViewById(R.id.search_results_post_grid));
    this.noPostsView = ((TextView) views.findViewById(R.id.search_results_no_items));
    this.tabLayout = ((LinearLayout) views.findViewById(R.id.tabLayout));
    this.noChannelsView = ((TextView) views.findViewById(R.id.search_results_no_channels));
    // The tab handler is attached only when the id exists; a click switches activeTab and frame
    // visibility through showPostsTab or showChannelsTab.
    final View videoTab = views.findViewById(R.id.tab_video);
    if (videoTab != null) {
      videoTab.setOnClickListener(new TabVideoClickListener(this));
    }

    final View channelTab = views.findViewById(R.id.tab_channel);
    if (channelTab != null) {
      channelTab.setOnClickListener(new TabChannelClickListener(this));
    }

    // Must follow the assignments above, since bindListeners sets item listeners on channelList
    // and postGrid.
    this.bindListeners();
  }

}
