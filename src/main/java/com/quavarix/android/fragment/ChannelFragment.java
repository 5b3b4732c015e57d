/*
 * Channel variant of the post list fragment that binds its header, title, progress and
 * follow-toggle views once the view exists, and forwards panel, post and paging work to the
 * inherited implementations. Panel updates, appends and play requests are posted to a main-looper
 * handler as small runnables that call back into the super* methods; loadMore goes to
 * BackgroundExecutor instead. onCreate must run before onViewCreated, since it registers this
 * fragment with the notifier that onViewCreated later fires.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavarix.android.FrequencyApplication_;
import com.quavarix.android.R;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.android.views.RoundedNetworkImageView;
import com.quavarix.sdk.model.Video;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChannelFragment extends PostListFragment implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every runnable posted by the overrides below runs on the UI
     * thread whatever thread calls them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle bundle) {
        // register for view binding while the superclass is being created, then restore the previous notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app and followingUtil are assigned before super.onCreate, so they are already set while
        // the inherited onCreate runs.
        app = FrequencyApplication_.getInstance();
        followingUtil = FollowingUtil.getInstance();
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null until onCreateView has stored the root view, so onViewChanged can only find
        // views after that.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // The inherited root view is kept when there is one; the post_list layout is inflated only
        // as a fallback.
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.post_list, group, false);
        }
        return contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Runs the binding callback onViewChanged only after the view exists, so its findViewById calls go
        // through contentView.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews views) {

        // Any of these lookups returns null if the layout lacks that id; only the follow toggle
        // below is null-checked before use.
        addPanel = (RelativeLayout) views.findViewById(R.id.channel_header);
        subtitleView = (TextView) views.findViewById(R.id.channel_last_update);
        titleView = (TextView) views.findViewById(R.id.channel_title);
        channelImage = (RoundedNetworkImageView) views.findViewById(R.id.channelIcon);
        progressBar = (ProgressBar) views.findViewById(R.id.post_progressbar);
        emptyView = (TextView) views.findViewById(R.id.no_videos_found);
        watchToggle = (ToggleButton) views.findViewById(R.id.followChannelToggle);

        // Same view as watchToggle; its clicks go through FollowClickListener to
        // onWatchToggleClick.
        final View toggleView = views.findViewById(R.id.followChannelToggle);
        if (toggleView != null) {
            toggleView.setOnClickListener(new FollowClickListener(this));
        }
    }

    @Override
    public final void updateAddPanel() {
        // Posted rather than called directly, so the update runs later on the UI thread, not
        // before updateAddPanel returns.
        mainHandler.post(new UpdateAddPanelRunnable(this));
    }

    @Override
    public final void hideAddPanel() {
        // hideAddPanel posts HideAddPanelRunnable, which calls
        // superHideAddPanel.
        mainHandler.post(new HideAddPanelRunnable(this));
    }

    @Override
    public final void showAddPanel() {
        // showAddPanel posts ShowAddPanelRunnable, which calls superShowAddPanel.
        mainHandler.post(new ShowAddPanelRunnable(this));
    }

    @Override
    public final void appendPosts(List<Video> items) {
        // The list reference itself is captured, so changes made to it before the post runs are
        // seen by superAppendPosts.
        mainHandler.post(new AppendPostsRunnable(this, items));
    }

    @Override
    public final void playPost(Video video) {
        // Handler messages run in posting order, so playback starts after any earlier posted panel
        // or append work.
        mainHandler.post(new PlayPostRunnable(this, video));
    }

    @Override
    public final void loadMore() {
        // Handed to BackgroundExecutor rather than the main handler, so superLoadMore runs off the
        // posting call.
        BackgroundExecutor.execute(new LoadMoreTask(this, "", ""));
    }

    // The following run the inherited implementations once posted to the main thread or the background executor

    void superUpdateAddPanel() {
        super.updateAddPanel();
    }

    void superPlayPost(Video video) {
        super.playPost(video);
    }

    void superAppendPosts(List<Video> items) {
        super.appendPosts(items);
    }

    void superHideAddPanel() {
        super.hideAddPanel();
    }

    void superShowAddPanel() {
        super.showAddPanel();
    }

    void superLoadMore() {
        super.loadMore();
    }
}
