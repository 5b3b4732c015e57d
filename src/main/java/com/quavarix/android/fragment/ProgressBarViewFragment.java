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

/**
 * Binds the seek bar and text views after view creation, and posts progress redraws to the main
 * thread.
 */
public final class ProgressBarViewFragment extends VideoProgressBarFragment implements
		org.a.a.a.a_2, org.a.a.a.b_2 {

	private View contentView;
	private final org.a.a.a.c_2 lifecycleHelper = new org.a.a.a.c_2();
	private Handler handler2 = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// The value returned here is passed back to c_2.a after super.onCreate, so the earlier
		// state is restored.
		org.a.a.a.c_2 previous = org.a.a.a.c_2.a(lifecycleHelper);

		org.a.a.a.c_2.a((org.a.a.a.b_2) this);

		super.onCreate(savedInstanceState);

		org.a.a.a.c_2.a(previous);
	}

	@Override
	public final View findViewById(final int id) {
		// Returns null until onCreateView has produced a view.
		return (contentView == null) ? (null) : contentView
				.findViewById(id);
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		contentView = super.onCreateView(inflater, container,
			savedInstanceState);
		if (contentView == null) {
			contentView = (View) inflater.inflate(
				R.layout.video_progress_bar, container, false);
		}
		return contentView;
	}

	@Override
	public final void onViewCreated(final View view,
			final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lifecycleHelper.a((org.a.a.a.a_2) this);
	}

	@Override
	public final void a(final org.a.a.a.a_2 receiver) {
		// The seek bar is bound last, after all views are assigned.
		seekBar = (SeekBar) receiver.findViewById(R.id.video_progress_bar);
		durationText = (TextView) receiver
			.findViewById(R.id.videoDuration);
		timeText = (TextView) receiver
			.findViewById(R.id.videoProgressBarText);
		View view = receiver.findViewById(R.id.videoProgressBarText);
		// Tapping the time text toggles the time format; a missing view is tolerated.
		if (view != null) {
			view.setOnClickListener(new ProgressTextClickListener(this));
		}
		bindSeekBar();
	}

	@Override
	public final void updateProgress(final double currentPos, final double totalDur) {
		final double innerp = currentPos, innern = totalDur;
		// Posted to the main looper so callers off the main thread can still update the views.
		handler2.post(new Runnable() {
			@Override
			public void run() {
				ProgressBarViewFragment.super.updateProgress(innerp, innern);
			}
		});
	}
}
