/*
 * Info panel for a video. It fills in the channel title, date, description, follow toggle, follow
 * prompt bar and clickable keyword links from the Video. On tablets it also switches a metadata
 * panel against the activity's content panel. newInstance returns the InfoPanelFragment subclass
 * with the video set; the protected view fields are read but never assigned in this class, and
 * most uses check them for null. onCreate registers a back-stack listener and four RX
 * subscriptions, which onDestroy releases. Channel choices are published on RX.CHANNEL_SELECTED,
 * and the save overlay is a child fragment tagged Frequency/Save.
 */
package com.quavarix.android.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.quavarix.android.R;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.activity.TabletMainActivity;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.android.util.ImageOptions;
import com.quavarix.android.util.RelativeTimeFormatter;
import com.quavarix.android.views.HelLightTextView;
import com.quavarix.android.views.RoundedNetworkImageView;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.ChannelSummary;
import com.quavarix.sdk.model.Video;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class SocialBarFragment extends Fragment {

	Video video;

	protected TextView titleView;

	protected ToggleButton followToggle;

	protected RoundedNetworkImageView thumbnailView;

	protected RelativeLayout bottomBar;

	protected LinearLayout relatedTopicsLayout;

	protected RelativeLayout metaDataLayout;

	protected TextView channelNameView;

	protected TextView channelNameContainer;

	protected TextView channelTitleView;

	protected TextView dateView;

	Button expandButton;

	protected TextView descriptionView;

	/**
	 * Bundle keys for the saved video and for whether the metadata panel was open.
	 */
	String postKey = "post";
	String isOpenKey = "is_open";

	protected FrequencyClient sdkManager = FrequencyClient.getInstance();
	protected FollowingUtil channelHelper;

	/**
	 * What onCreate registers, released in onDestroy.
	 */
	private android.support.v4.app.FragmentManager.OnBackStackChangedListener backStackListener;
	/**
	 * Filled in onCreate and unsubscribed one by one in onDestroy.
	 */
	private List<Subscription> subscriptions = new ArrayList<Subscription>();

	public static SocialBarFragment newInstance(Video video) {
		SocialBarFragment fragment = new InfoPanelFragment();
		fragment.video = video;
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backStackListener = new android.support.v4.app.FragmentManager.OnBackStackChangedListener() {
			@Override
			public void onBackStackChanged() {
				// Any back-stack change closes the save overlay and, on tablets, an open metadata
				// panel.
				if (getChildFragmentManager().findFragmentByTag("Frequency/Save") != null) {
					((WatchOverlayFragment) getChildFragmentManager().findFragmentByTag(
							"Frequency/Save")).dismiss();
				}
				if (getActivity() instanceof TabletMainActivity) {
					if (isMetaDataVisible()) {
						hideMetaData();
					}
				}
			}
		};
		getFragmentManager().addOnBackStackChangedListener(backStackListener);
		// A restored video replaces the one given to newInstance or setVideo, because a recreated
		// fragment starts with empty fields.
		if (savedInstanceState != null) {
			video = (Video) savedInstanceState.getSerializable(postKey);
		}

		// These two listeners receive events on whichever thread emits them. The channel added and
		// removed events below are moved to the main thread first.
		subscriptions.add(RX.VIDEO_START.subscribe(new VideoStartEventListener(this)));
		subscriptions.add(RX.PLAYER_SIZE_EVENT.subscribe(new PlayerSizeEventListener(this)));

		subscriptions.add(RX.CHANNEL_ADDED.observeOn(AndroidSchedulers.mainThread()).subscribe(
				new SocialBarChannelAddedListener(this)));

		subscriptions.add(RX.CHANNEL_REMOVED.observeOn(AndroidSchedulers.mainThread()).subscribe(
				new SocialBarChannelRemovedListener(this)));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getFragmentManager().removeOnBackStackChangedListener(backStackListener);
		for (Subscription subscription : subscriptions) {
			subscription.unsubscribe();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The metadata panel always starts hidden; on tablets it can be reopened below from saved
		// state.
		if (view.findViewById(R.id.meta_data_layout) != null) {
			view.findViewById(R.id.meta_data_layout)
					.setVisibility(View.GONE);
		}
		ToggleButton followChannelToggle = (ToggleButton) view
				.findViewById(R.id.followChannelToggle);
		if (followChannelToggle != null) {
			followChannelToggle
					.setOnClickListener(new WatchToggleClickListener(this));
		}

		this.bindChannel();

		// Restoring applies only on tablets: the saved flag reopens the panel, and otherwise the
		// content panel is shown.
		if (savedInstanceState != null
				&& getActivity() instanceof TabletMainActivity) {

			if (savedInstanceState.getBoolean(isOpenKey) == true) {
				showMetaData();
			} else {
				((TabletMainActivity) getActivity()).showContentPanel();
			}
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The open flag is saved as false whenever metaDataLayout is unbound.
		outState.putSerializable(postKey, video);
		outState.putBoolean(isOpenKey, isMetaDataVisible());
	}

	@SuppressLint("NewApi")
	public void bindChannel() {
		// Everything after this point assumes that the video and its channel are non-null.
		if (video == null) {
			return;
		}

		Channel2 channel = video.getChannel();

		if (thumbnailView != null) {
			thumbnailView.resetImage();
			thumbnailView.setImageUrl(video.getChannel()
					.getImageUrl(), ImageOptions.CHANNEL_IMAGE);
		}
		channelTitleView.setText(channel.getTitle());
		dateView.setText(RelativeTimeFormatter.formatRelativeTime(video
				.getDateCreated()));

		descriptionView.setText(video.getDescription());
		if (getView() != null) {
			if (getView().findViewById(R.id.scrollView) != null) {
				// Scrolls back to the top so a newly bound description starts at its first line.
				getView().findViewById(R.id.scrollView).scrollTo(0, 0);
			}
		}

		if (followToggle != null) {
			followToggle.setChecked(FollowingUtil.isFollowing(channel));
			// INVISIBLE keeps the toggle's space in the layout for channels that cannot be added.
			followToggle.setVisibility((!channel.isAddable() ? View.INVISIBLE
					: View.VISIBLE));

			// The bar shows for channels that can be added and are not followed; otherwise it is
			// hidden.
			if (channel.isAddable()
					&& !FollowingUtil.isFollowing(channel)) {
				bottomBar.setVisibility(View.VISIBLE);
			} else {
				bottomBar.setVisibility(View.GONE);
			}

		}

		if (expandButton != null) {
			// The expand button appears only when the description has more lines than the
			// collapsed maximum read from resources.
			expandButton.setVisibility(descriptionView.getLineCount() > getResources()
					.getInteger(R.integer.max_description_line_unexpended) ? View.VISIBLE
					: View.INVISIBLE);
		}
		if (titleView != null) {
			titleView.setText(video.getTitle());
		}

		// The channel name shows only when the channel has an id.
		boolean hasChannelId = (video.getChannel().getChannelId() != null);
		if (channelNameView != null) {
			channelNameView.setText(video.getChannel().getTitle());
			// INVISIBLE rather than GONE, so the name keeps its space when the channel has no id.
			channelNameContainer
					.setVisibility(hasChannelId ? View.VISIBLE : View.INVISIBLE);
			channelNameView
					.setVisibility(hasChannelId ? View.VISIBLE : View.INVISIBLE);
		}

		if (relatedTopicsLayout != null) {
			// bindKeywords needs the activity and the view, so it is skipped while the fragment is
			// detached.
			if (isAdded()) {
				bindKeywords(video);
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public final void showSocialBar(Channel2 channel) {
		if (isAdded()) {
			if (followToggle != null) {
				// Re-enables the toggle, with its checked state taken from the current following
				// status.
				updateFollowToggle(followToggle, FollowingUtil.isFollowing(channel),
						true);
			}
		}
		if (this.getActivity() instanceof PhoneMainActivity) {
			Animation slidein = AnimationUtils.loadAnimation(getActivity(),
					R.anim.slide_in_bottom);
			// A GONE bar becomes INVISIBLE only around startAnimation and returns to GONE
			// afterwards, so this method leaves its visibility as it was.
			if (bottomBar.getVisibility() == View.GONE) {
				bottomBar.setVisibility(View.INVISIBLE);
			}

			bottomBar.setAnimation(slidein);
			if (slidein != null) {
				slidein.setAnimationListener(new SlideInAnimationListener(this));
			}

			bottomBar.startAnimation(slidein);

			if (bottomBar.getVisibility() == View.INVISIBLE) {
				bottomBar.setVisibility(View.GONE);
			}
		}
	}

	public final void hideSocialBar(Channel2 channel) {
		// Phones animate the bar out and pass the channel to the animation listener; other
		// activities only refresh the toggle at once.
		if (this.getActivity() instanceof PhoneMainActivity) {
			Animation slideout = AnimationUtils.loadAnimation(getActivity(),
					R.anim.slide_out_bottom);
			bottomBar.setAnimation(slideout);
			if (slideout != null) {
				slideout.setAnimationListener(new ChannelAddedAnimationListener(
						this, channel));
			}
			bottomBar.startAnimation(slideout);
		} else {
			updateFollowToggle(followToggle, FollowingUtil.isFollowing(channel),
					true);

		}
	}

	/**
	 * Updates the follow toggle's labels, checked state and whether it can be
	 * clicked.
	 */
	final void updateFollowToggle(final ToggleButton button,
			final boolean checked, boolean clickable) {
		if (button != null) {
			// Non-clickable marks a change in progress: the toggle is drawn at half opacity,
			// disabled and given the pending labels. For example, checked true with clickable
			// false shows the adding text at alpha 0.5, while clickable true shows the remove text
			// at full opacity.
			float opacity = clickable ? 1f : 0.5f;
			String offString = clickable ? getString(R.string.add_channel_full)
					: getString(R.string.removing_channel_full);
			String onString = clickable ? getString(R.string.remove_channel_full)
					: getString(R.string.adding_channel_full);
			button.setAlpha(opacity);
			button.setTextOff(offString);
			button.setTextOn(onString);
			button.setChecked(checked);
			button.setEnabled(clickable);
		}
	}

	protected final void shareChannel() {
		AnalyticsTracker.trackViewEvent("Share View", getActivity());

		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		// Marks the launched activity to be cleared from the task when the task is reset.
		shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				"Watch on Tunely :" + video.getTitle() + " : "
						+ video.getSourceUrl());

		// Request code 101 is the value onActivityResult checks before recording the share.
		startActivityForResult(
				Intent.createChooser(shareIntent, "Share that video with:"), 101);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Recorded for any result code, as long as a video is set.
		if (requestCode == 101 && video != null) {

			AnalyticsTracker.trackVideoShare("Share View", "unknown",
					getActivity());
		}
	}

	private void bindKeywords(Video video) {

		LinearLayout linearLayout = (LinearLayout) getView().findViewById(
				R.id.related_topic_ll);
		View.OnClickListener clickListener = new TabletChannelClickListener(this);
		// remove all children
		if (linearLayout.getChildCount() > 0) {
			// Old links are removed first, so binding a new video does not add to the previous
			// keywords.
			linearLayout.removeAllViews();
		}

		// add a link view for each keyword
		if (video.getKeywords() != null) {
			for (ChannelSummary keyword : video.getKeywords()) {

				HelLightTextView linkTextView = new HelLightTextView(
						getActivity());
				linkTextView.setTextColor(getResources().getColor(
						R.color.frequency_blue_text));
				// getDimension already returns pixels, so the size is applied in PX units and is
				// not scaled a second time.
				linkTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(
						R.dimen.text_l));
				linkTextView.setPadding(0, 5, 0, 5);
				linkTextView.setOnClickListener(clickListener);
				linkTextView.setText(keyword.getTitle());
				// The tag carries the keyword's channel id for the shared click listener. The
				// padding above is in raw pixels.
				linkTextView.setTag(keyword.getChannelId());
				linearLayout.addView(linkTextView);
			}
		}
		linearLayout.invalidate();

	}

	protected final void toggleMetaData() {
		// Closes the save overlay before switching panels. The cast below requires the activity to
		// be a TabletMainActivity.
		if (getChildFragmentManager().findFragmentByTag("Frequency/Save") != null) {
			((WatchOverlayFragment) getChildFragmentManager().findFragmentByTag("Frequency/Save"))
					.dismiss();
		}
		if (getView().findViewById(R.id.meta_data_layout)
				.getVisibility() == View.VISIBLE) {

			hideMetaData();
			((TabletMainActivity) getActivity()).showContentPanel();

		} else {
			showMetaData();

		}
	}

	private void showMetaData() {
		// Looked up through getView rather than metaDataLayout. The content panel is hidden only
		// when this view exists.
		RelativeLayout metaDataView = (RelativeLayout) getView().findViewById(
				R.id.meta_data_layout);

		if (metaDataView != null) {
			metaDataView.setVisibility(View.VISIBLE);
			((TabletMainActivity) getActivity()).hideContentPanel();
		}

	}

	public final void hideMetaData() {
		// Unlike showMetaData, this uses the metaDataLayout field and does nothing when it is
		// unbound. It leaves the activity's content panel alone.
		if (metaDataLayout != null) {
			if (getChildFragmentManager().findFragmentByTag("Frequency/Save") != null) {
				((WatchOverlayFragment) getChildFragmentManager().findFragmentByTag(
						"Frequency/Save")).dismiss();
			}
			metaDataLayout.setVisibility(View.GONE);
		}
	}

	public final boolean isMetaDataVisible() {
		return (metaDataLayout != null && metaDataLayout.getVisibility() == View.VISIBLE);
	}

	protected final void showSaveDialog() {
		View anchorview = getView().findViewById(R.id.button_save_to);
		WatchOverlayFragment fragment = (WatchOverlayFragment) getChildFragmentManager()
				.findFragmentByTag("Frequency/Save");
		// Works as a toggle: an open save overlay is dismissed, and otherwise a new one is shown.
		if (fragment != null) {
			fragment.dismiss();
		} else {
			WatchOverlayFragment saveDialogFragment = WatchOverlayFragment.newInstance(
					video, new SaveDialogCallback(this));
			saveDialogFragment.show(getChildFragmentManager(),
					"Frequency/Save");
			// position dialog relative to the anchor view if it is a tablet
			if (getActivity() instanceof TabletMainActivity) {
				int[] xy = new int[2];
				anchorview.getLocationOnScreen(xy);
				int h = getResources().getDimensionPixelSize(
						R.dimen.save_dialog_H);
				int w = getResources().getDimensionPixelSize(
						R.dimen.save_dialog_W);
				// Places the window to the left of the anchor, vertically centered on the anchor's
				// top edge. With the anchor at (800, 400), w 300 and h 200, it passes 500, 300,
				// 300, 200.
				saveDialogFragment.setWindowBounds(xy[0] - w, xy[1] - h / 2,
						w, h);
			}
		}
	}

	protected final void toggleDescription() {
		// The button's selected state serves as the expanded flag: selected allows up to 200
		// lines, and unselected caps the text at 10.
		expandButton.setSelected(!expandButton.isSelected());

		expandButton.setText(expandButton.isSelected() ? " - less "
				: " + more ");
		descriptionView
				.setMaxLines(expandButton.isSelected() ? 200 : 10);
		descriptionView.invalidate();
	}

	/**
	 * Opens the channel with the given id: the video's own channel, or one of its keywords. It is
	 * published on the main thread, as selectChannel does.
	 */
	protected void onChannelIdChanged(String newChannelId) {
		Channel2 channel = video.getChannel();
		// Requires a non-null id. An id other than the video's channel id builds a new Channel2
		// that takes the title of the matching keyword, and the last match wins if several match.
		// That path also needs video.getKeywords to be non-null.
		if (!newChannelId.equals(channel.getChannelId())) {
			channel = new Channel2();
			channel.setChannelId(newChannelId);
			for (ChannelSummary keyword : video.getKeywords()) {
				if (newChannelId.equals(keyword.getChannelId())) {
					channel.setTitle(keyword.getTitle());
				}
			}
		}
		final Channel2 selected = channel;
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				RX.CHANNEL_SELECTED.onNext(selected);
			}
		});
	}

	protected final void refreshChannelId() {
		// Takes the matching-id path, so the video's own channel object is published; the id must
		// be non-null.
		onChannelIdChanged(video.getChannel().getChannelId());
	}

	protected final void selectChannel() {
		// Emits on the caller's thread, passing the video's channel object unchanged.
		RX.CHANNEL_SELECTED.onNext(video.getChannel());
	}

	/**
	 * Resets the private {@code mChildFragmentManager} field of the support
	 * Fragment through reflection.
	 */
	@Override
	public void onDetach() {
		super.onDetach();

		// A missing field or denied access is rethrown as an unchecked exception, so detaching
		// fails if the support Fragment has no such field.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public final void setVideo(Video video) {
		// Only stores the video; the views change the next time bindChannel runs.
		this.video = video;

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		Log.d("Tunely/SocialBarFragment",
				"onHiddenChanged Called :" + (hidden ? "is hidden" : "is visible"));
		super.onHiddenChanged(hidden);
	}

}
