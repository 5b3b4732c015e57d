/*
 * Wires up views and threads for PhoneMainActivity. onCreate installs its own notifier, so a
 * setContentView call triggers onViewChanged. That method looks up the header views and the tuner,
 * attaches the header click listeners and finally calls bindListeners. refreshUi and
 * updateHeaderForFragment are re-posted to the main looper, and handleRedirect is sent to a
 * background executor. Each task comes back through a static bridge to the superclass
 * implementation.
 */
package com.quavarix.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.fragment.TunerFragment;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.android.views.RoundedNetworkImageView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneMainActivity_ extends PhoneMainActivity implements
		HasViews, OnViewChangedListener {

	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The layout is set only after super.onCreate, so the header views are still null while
		// PhoneMainActivity.onCreate runs. onRestoreInstanceState, which uses them, comes after
		// onCreate returns.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// followingUtil must exist before super.onCreate, which may use it.
		followingUtil = FollowingUtil.getInstance();
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.phone_main);
	}

	@Override
	public final void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final void setContentView(View view) {
		super.setContentView(view);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Below SDK 5 the framework does not dispatch onBackPressed, so a first back press is
		// routed to it here.
		if (SdkVersionHelper.getSdkInt() < 5) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
				onBackPressed();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	public final void onViewChanged(HasViews hasViews) {
		headerSearchText = (EditText) hasViews
				.findViewById(R.id.header_bar_search_text);
		headerTitle = (TextView) hasViews.findViewById(R.id.header_bar_title);
		headerBackButton = (LinearLayout) hasViews
				.findViewById(R.id.header_bar_back_button);
		headerSettingsButton = (ImageView) hasViews
				.findViewById(R.id.header_bar_settings_button);
		headerArrow = (ImageView) hasViews
				.findViewById(R.id.header_bar_arrow);
		headerIcon = (RoundedNetworkImageView) hasViews
				.findViewById(R.id.header_bar_icon);
		// Fetched by container id, so after recreation this picks up the tuner the FragmentManager
		// restored.
		tunerFragment = (TunerFragment) getSupportFragmentManager()
				.findFragmentById(R.id.tuner_fragment);
		{
			View view = hasViews.findViewById(R.id.header_bar_search_button);
			if (view != null) {
				view.setOnClickListener(new PhoneSearchButtonListener(this));
			}
		}
		{
			View view = hasViews.findViewById(R.id.header_bar_back_button);
			if (view != null) {
				view.setOnClickListener(new PhoneBackListener(this));
			}
		}
		{
			View view = hasViews.findViewById(R.id.header_bar_settings_button);
			if (view != null) {
				view.setOnClickListener(new PhoneSettingsClickListener(this));
			}
		}
		bindListeners();
	}

	/**
	 * Bound to the main looper, so posted tasks run on the UI thread whatever thread posts them.
	 */
	private Handler uiHandler = new Handler(Looper.getMainLooper());

	// Bridges that let the posted tasks reach the superclass implementations
	static void callSuperRefreshUi(PhoneMainActivity_ activity) {
		activity.superRefreshUi();
	}

	static void callSuperUpdateHeaderForFragment(PhoneMainActivity_ activity) {
		activity.superUpdateHeaderForFragment();
	}

	static void callSuperHandleRedirect(PhoneMainActivity_ activity, String link) {
		activity.superHandleRedirect(link);
	}

	@Override
	public final void refreshUi() {
		uiHandler.post(new PhoneRefreshTask(this));
	}

	@Override
	public final void updateHeaderForFragment() {
		// Posting defers the header update until after the current main-thread work, such as a
		// show method's transactions.
		uiHandler.post(new PhoneUpdateHeaderTask(this));
	}

	@Override
	public final void handleRedirect(String link) {
		// The redirect is handled on a background thread rather than the UI thread.
		BackgroundExecutor.execute(new PhoneRedirectTask(this, "", "", link));
	}

	private void superRefreshUi() {
		super.refreshUi();
	}

	private void superUpdateHeaderForFragment() {
		super.updateHeaderForFragment();
	}

	private void superHandleRedirect(String link) {
		super.handleRedirect(link);
	}
}
