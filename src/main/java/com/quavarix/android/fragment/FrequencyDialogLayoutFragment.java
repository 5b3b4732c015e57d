/*
 * Binds the dialog layout to the fields declared in FrequencyDialogFragment and applies the stored
 * title, body and button settings once the view exists. onCreate registers with a private
 * notifier, and onCreateView supplies or inflates the layout into rootView. onViewCreated then
 * triggers onViewChanged, which reads the views from rootView. hideProgress is redirected to the
 * main thread.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavarix.android.views.HelButton;
import com.quavarix.android.views.HelLightTextView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FrequencyDialogLayoutFragment extends
		FrequencyDialogFragment implements HasViews, OnViewChangedListener {
	private View rootView;

	private final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

	/**
	 * Bound to the main looper, so posted work runs on the UI thread whichever thread posts it.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		// Swapping notifiers sends this registration to viewBinder; the previous notifier is
		// restored after super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewBinder);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);

	}

	@Override
	public final View findViewById(final int id) {
		return (rootView == null ? null : rootView.findViewById(id));
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		// The base Fragment returns null here, so the dialog layout is inflated unless a
		// superclass supplies a view.
		if (rootView == null) {
			rootView = inflater.inflate(
					com.quavarix.android.R.layout.frequency_dialog, container,
					false);

			return rootView;
		} else {

			return rootView;
		}
	}

	@Override
	public final void onViewCreated(final View view,
			final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewBinder.notifyViewChanged(this);

	}

	@Override
	public final void onViewChanged(final HasViews finder) {
		progressLayout = ((RelativeLayout) (finder
				.findViewById(com.quavarix.android.R.id.progress_bar_with_text)));
		progressText = ((TextView) (finder
				.findViewById(com.quavarix.android.R.id.text_progress_bar)));
		titleView = ((HelLightTextView) (finder
				.findViewById(com.quavarix.android.R.id.title)));

		button2View = ((HelButton) (finder
				.findViewById(com.quavarix.android.R.id.button2)));
		corpusView = ((HelLightTextView) (finder
				.findViewById(com.quavarix.android.R.id.corpus)));
		button1View = ((HelButton) (finder
				.findViewById(com.quavarix.android.R.id.button1)));
		button3View = ((HelButton) (finder
				.findViewById(com.quavarix.android.R.id.button3)));

		// The progress area starts hidden. The call is posted, so the change takes effect after
		// this method returns.
		hideProgress();
		// Title and body are shown only when they were set before binding; a null value collapses
		// the view with GONE.
		if (title != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(title);
		} else {
			titleView.setVisibility(View.GONE);
		}
		if (corpus != null) {
			corpusView.setVisibility(View.VISIBLE);
			corpusView.setText(corpus);
		} else {
			corpusView.setVisibility(View.GONE);
		}
		// The buttons are bound last, from the values the setters stored; bindButton decides which
		// buttons are hidden.
		bindButton(button1View, button1Text, button1Drawable, button1Listener);
		bindButton(button2View, button2Text, button2Drawable, button2Listener);
		bindButton(button3View, button3Text, button3Drawable, button3Listener);

	}

	@Override
	public final void hideProgress() {
		// Posting moves both the superclass's attachment check and the visibility change onto the
		// main thread.
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				FrequencyDialogLayoutFragment.super.hideProgress();
			}
		});
	}
}
