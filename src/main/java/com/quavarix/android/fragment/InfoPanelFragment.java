/*
 * Info panel fragment built on SocialBarFragment. It inflates info_panel, binds the social bar's
 * views and wires a click listener to each button that is present. onCreate installs a private
 * view notifier around the base onCreate. Once onViewCreated has run, that notifier calls
 * onViewChanged, which resolves ids through findViewById on the stored root view. bindChannel
 * posts the base binding to the main looper through InfoRefreshRunnable, while onChannelIdChanged
 * runs the base handler on BackgroundExecutor through InfoLoadTask. Both deferred objects call
 * back into the super* methods.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavarix.android.R;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.android.views.RoundedNetworkImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InfoPanelFragment extends SocialBarFragment implements HasViews, OnViewChangedListener {
    // Notifies the registered listener once the views can be looked up
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * Handler on the main looper, so the base bindChannel runs on the UI thread whichever thread
     * calls bindChannel.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holds the view returned by onCreateView; findViewById reads from it.
     */
    private View rootView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Installs this fragment's notifier for the base onCreate and keeps the previous one so it
        // can be restored afterwards.
        final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Registers with the notifier that was just installed, so the notifyViewChanged call in
        // onViewCreated reaches this fragment.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // channelHelper is assigned before the base onCreate runs; SaveDialogCallback later reads
        // it through the fragment.
        channelHelper = FollowingUtil.getInstance();

        super.onCreate(savedInstanceState);
        // Restores the previous notifier so later fragments do not pick up this one's.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(final int id) {
        // Returns null until onCreateView has stored the root view, so earlier lookups find
        // nothing.
        return (rootView == null) ? null : rootView.findViewById(id);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Falls back to the info panel layout when the base class supplies no view
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            rootView = inflater.inflate(R.layout.info_panel, container, false);
        }
        return rootView;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base setup, when rootView is already set, so onViewChanged can resolve
        // every id.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(final HasViews finder) {
        // Each field is a cast lookup and stays null when the id is missing from the layout; the
        // cast throws if an id names a view of another type.
        relatedTopicsLayout = (LinearLayout) finder.findViewById(R.id.related_topic_ll);
        thumbnailView = (RoundedNetworkImageView) finder.findViewById(R.id.channelIcon);
        channelTitleView = (TextView) finder.findViewById(R.id.channel_title);
        dateView = (TextView) finder.findViewById(R.id.channel_last_update);
        titleView = (TextView) finder.findViewById(R.id.post_title);
        expandButton = (Button) finder.findViewById(R.id.more_description);
        bottomBar = (RelativeLayout) finder.findViewById(R.id.followChannelToggle_holder);
        metaDataLayout = (RelativeLayout) finder.findViewById(R.id.meta_data_layout);
        descriptionView = (TextView) finder.findViewById(R.id.post_description);

        followToggle = (ToggleButton) finder.findViewById(R.id.followChannelToggle);
        channelNameView = (TextView) finder.findViewById(R.id.channelDisplayLabel2);
        channelNameContainer = (TextView) finder.findViewById(R.id.via_text_view);

        // Each listener is attached only when its view exists, so a layout may leave out any of
        // these buttons.
        final View shareButton = finder.findViewById(R.id.button_share);
        if (shareButton != null) {
            shareButton.setOnClickListener(new InfoShareClickListener(this));
        }

        final View saveToButton = finder.findViewById(R.id.button_save_to);
        if (saveToButton != null) {
            saveToButton.setOnClickListener(new InfoSaveClickListener(this));
        }

        final View infoButton = finder.findViewById(R.id.button_info);
        if (infoButton != null) {
            infoButton.setOnClickListener(new InfoDetailsClickListener(this));
        }

        // This is the same view as expandButton, looked up again so the description toggle can be
        // attached to it.
        final View moreDescriptionButton = finder.findViewById(R.id.more_description);
        if (moreDescriptionButton != null) {
            moreDescriptionButton.setOnClickListener(new InfoDescriptionClickListener(this));
        }

        // channel_title serves both as channelTitleView and as the tap target that selects the
        // channel.
        final View channelTitleLabel = finder.findViewById(R.id.channel_title);
        if (channelTitleLabel != null) {
            channelTitleLabel.setOnClickListener(new InfoTitleClickListener(this));
        }

        final View channelNameLabel = finder.findViewById(R.id.channelDisplayLabel2);
        if (channelNameLabel != null) {
            channelNameLabel.setOnClickListener(new InfoLabelClickListener(this));
        }
    }

    @Override
    public final void bindChannel() {
        // Posting moves the base binding to a later main-loop pass even when bindChannel is called
        // on the main thread, so the views are not yet bound when this method returns.
        mainHandler.post(new InfoRefreshRunnable(this));
    }

    @Override
    public final void onChannelIdChanged(final String channelId) {
        // The base handler runs on an executor thread, so whatever it does must not touch views
        // directly.
        BackgroundExecutor.execute(new InfoLoadTask(this, "", "", channelId));
    }

    // Runs the base implementation; called from the posted runnable
    final void superBindChannel() {
        super.bindChannel();
    }

    // Runs the base implementation; called from the background task
    final void superOnChannelIdChanged(final String channelId) {
        super.onChannelIdChanged(channelId);
    }

}
