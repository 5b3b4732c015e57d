/*
 * Binds TunerFragment to the tuner layout and moves its channel updates onto the main thread.
 * onCreate installs this instance's view notifier while the superclass initialises, and
 * onCreateView falls back to inflating the tuner layout. onViewCreated then fires the notifier,
 * which calls onViewChanged to look up the marker image and the tuner layout and rotate the
 * layout. The four overridden update methods never run their superclass logic inline: each posts
 * it to a main-looper handler, so callers on any thread get the work queued in call order.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavarix.android.R;
import com.quavarix.android.event.FollowingRefreshedEvent;
import com.quavarix.sdk.model.Channel2;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoundTunerFragment extends TunerFragment implements
		HasViews, OnViewChangedListener {

	private View contentView;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	/**
	 * Bound to the main looper whichever thread constructs the fragment.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// The value returned here is passed back to replaceNotifier after super.onCreate, so the earlier
		// state is restored.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewNotifier);

		// Registers on the notifier just installed, so notifyViewChanged on viewNotifier reaches
		// onViewChanged.
		OnViewChangedNotifier.registerOnViewChangedListener(this);

		// The item height is read in pixels from the tuner_W dimension and set before
		// super.onCreate runs.
		itemHeight = getActivity().getResources().getDimension(
			R.dimen.tuner_W);

		super.onCreate(savedInstanceState);

		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public final View findViewById(final int id) {
		// Returns null until onCreateView has stored the content view.
		return (contentView == null) ? (null) : contentView
				.findViewById(id);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container,
			savedInstanceState);
		if (contentView == null) {
			contentView = inflater.inflate(R.layout.tuner, container,
				false);
		}
		return contentView;
	}

	@Override
	public final void onViewCreated(final View view,
			final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewNotifier.notifyViewChanged(this);
	}

	@Override
	public final void onViewChanged(final HasViews receiver) {
		tunerBar = (ImageView) receiver
			.findViewById(R.id.channelMarker);
		tunerLayout = (RelativeLayout) receiver
			.findViewById(R.id.tuner);
		// Runs only after both tunerBar and tunerLayout have been looked up from the content view.
		rotateLayout();
	}

	@Override
	public final void resetSelection() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BoundTunerFragment.super.resetSelection();
			}
		});
	}

	@Override
	public final void onFollowingRefreshed(final FollowingRefreshedEvent event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BoundTunerFragment.super.onFollowingRefreshed(event);
			}
		});
	}

	@Override
	public final void updateChannels(final List<Channel2> trendChannels, final boolean animate) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BoundTunerFragment.super.updateChannels(trendChannels, animate);
			}
		});
	}

	@Override
	public final void removeChannel(final Channel2 channelToRemove) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				BoundTunerFragment.super.removeChannel(channelToRemove);
			}
		});
	}
}
