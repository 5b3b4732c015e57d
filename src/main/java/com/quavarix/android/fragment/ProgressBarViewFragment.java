/*
 * Binds VideoProgressBarFragment to the progress-bar layout and keeps its view updates on the main
 * thread. onCreate installs this instance's view notifier around the superclass setup, and
 * onViewCreated fires it. onViewChanged then looks up the seek bar and the two time labels, makes
 * the progress text toggle the time format on click, and attaches the seek listener.
 * updateProgress is always posted to a main-looper handler, so ticks and seek events redraw
 * asynchronously.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavarix.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProgressBarViewFragment extends VideoProgressBarFragment implements
		HasViews, OnViewChangedListener {

	private View contentView;
	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// The value returned here is passed back to replaceNotifier after super.onCreate, so the earlier
		// state is restored.
		OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewNotifier);

		// Registers on the notifier just installed, so notifyViewChanged on viewNotifier reaches
		// onViewChanged.
		OnViewChangedNotifier.registerOnViewChangedListener(this);

		super.onCreate(savedInstanceState);

		OnViewChangedNotifier.replaceNotifier(previous);
	}

	@Override
	public final View findViewById(final int id) {
		// The content view is null until onCreateView has run, so lookups before that return null.
		return (contentView == null) ? (null) : contentView
				.findViewById(id);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container,
			savedInstanceState);
		if (contentView == null) {
			contentView = inflater.inflate(
				R.layout.video_progress_bar, container, false);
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
		seekBar = (SeekBar) receiver.findViewById(R.id.video_progress_bar);
		durationText = (TextView) receiver
			.findViewById(R.id.videoDuration);
		timeText = (TextView) receiver
			.findViewById(R.id.videoProgressBarText);
		View view = receiver.findViewById(R.id.videoProgressBarText);
		if (view != null) {
			view.setOnClickListener(new ProgressTextClickListener(this));
		}
		// Must follow the seekBar lookup, since bindSeekBar sets the listener on that field.
		bindSeekBar();
	}

	@Override
	public final void updateProgress(final double totalDur, final double currentPos) {
		// Defers the superclass redraw to the main thread; the total and position are captured as
		// passed, not reread later.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				ProgressBarViewFragment.super.updateProgress(totalDur, currentPos);
			}
		});
	}
}
