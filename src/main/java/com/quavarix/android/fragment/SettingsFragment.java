/*
 * Settings dialog that shows the build number, a support text with clickable links and the current
 * sign-in state. setupView fills these in and subscribes to login and connect events, so
 * refreshAuthState runs again on the main thread after each such event. onDestroyView releases
 * that subscription. The dialog fills the screen, requests portrait on the phone activity and
 * dismisses itself on pause.
 */
package com.quavarix.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.event.RX;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.sdk.model.UserAccount;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Base for the settings screen; newInstance returns the AccountSettingsFragment subclass, which
 * is expected to bind the view fields before setupView runs.
 */
public class SettingsFragment extends DialogFragment {

	protected Button signInOutButton;

	protected TextView signInOutLabel;

	protected TextView buildNumberView;

	protected Button authButton;

	protected TextView authStatusText;

	/**
	 * Tag values stored on authButton, recording whether it currently offers sign-out (2) or
	 * sign-up (3).
	 */
	static int signOutTag = 2;

	static int signUpTag = 3;

	protected TextView supportEmailText;

	private Provider[] entries = new Provider[] {};

	private Subscription loggedInSubscription;

	public static SettingsFragment newInstance() {
		return new AccountSettingsFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		// Set before super.onCreate. Only the phone activity is asked for portrait orientation.
		if (getActivity() instanceof PhoneMainActivity) {
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// getDialog is null when the fragment is embedded rather than shown as a dialog, so the
		// full-screen sizing is skipped in that case.
		if (dialog != null) {
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Expects supportEmailText, buildNumberView, authButton and authStatusText to be bound already and
	 * the fragment to be attached.
	 */
	protected final void setupView() {
		FrequencyApplication.getPreferences();

		supportEmailText.setMovementMethod(LinkMovementMethod.getInstance());
		Activity activity = getActivity();
		String buildNumber = null;
		int versionCode;
		try {
			// The app's own package is always installed, so NameNotFoundException is treated as
			// impossible and turned into an AssertionError.
			versionCode = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new AssertionError(e);
		}

		// The suffix marks the build kind: a production build appends P to the formatted version
		// label, and any other build appends B.
		buildNumber = getString(R.string.frequency_build_number, versionCode)
				+ (FrequencyApplication.isProduction() ? "P" : "B");
		buildNumberView.setText(buildNumber);
		buildNumberView.setOnClickListener(new DeviceInfoClickListener(this));
		buildNumberView
				.setOnLongClickListener(new DensityInfoLongClickListener(this));

		// Shows the current state at once; the subscription set up next handles later changes.
		refreshAuthState();

		// Results are moved to the main thread because the listener changes views.
		// Released in onDestroyView.
		loggedInSubscription = RX.LOGGED_IN_OR_CONNECT.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new AuthStateRefreshAction(this));
		AnalyticsTracker.trackViewEvent("Settings View", getActivity());
	}

	final void refreshAuthState() {
		// Guarded because the event subscription can call this while the fragment is detached,
		// when its view and resources cannot be used.
		if (isAdded()) {

			UserAccount userAccount = UserAccountManager.getUserAccount();
			boolean accountIsAnonymous = UserAccountManager.isAnonymous();
			if (!accountIsAnonymous) {
				authButton.setText(R.string.sign_out);
				getView().findViewById(R.id.sign_in_row).setVisibility(
						View.GONE);
				authButton.setTag(signOutTag);
				// The display name falls back from the email to the real name, and then to the
				// first and last names joined by a space.
				String name = userAccount.getEmail();
				if (name == null) {
					name = userAccount.getRealName();
				}
				if (name == null) {
					name = userAccount.getFirstName() + " "
							+ userAccount.getLastName();
				}

				if (name == null) {
					name = userAccount.getRealName();
				}

				String text = getString(R.string.logged_in_as) + name;

				SpannableStringBuilder spanTxt = new SpannableStringBuilder(
						text);
				ForegroundColorSpan nameSpan = new ForegroundColorSpan(
						getResources().getColor(R.color.frequency_tuner_blue));
				// Colors only the first occurrence of the name inside the combined label.
				spanTxt.setSpan(nameSpan, text.indexOf(name),
						(text.indexOf(name) + name.length()),
						Spanned.SPAN_INCLUSIVE_INCLUSIVE);

				authStatusText.setText(spanTxt);
			} else {
				getView().findViewById(R.id.sign_in_row).setVisibility(
						View.VISIBLE);
				authButton.setText(R.string.sign_up);
				authButton.setTag(signUpTag);
				authStatusText.setText(R.string.sign_up_text);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Requires that setupView has run; otherwise the subscription is null.
		loggedInSubscription.unsubscribe();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (getActivity() instanceof PhoneMainActivity) {
			// only when a player fragment is attached
			if (getActivity().getSupportFragmentManager().findFragmentById(R.id.player_holder) != null
					&& getActivity().getSupportFragmentManager().findFragmentById(R.id.player_holder).isAdded()) {

				// Skipped unless an attached fragment occupies the player holder. In that case the
				// portrait request made in onCreate stays in effect.
				PhoneMainActivity.unlockToSensor();
			}
		}
	}

	/**
	 * Closes the settings dialog (header arrow).
	 */
	final void close() {
		dismiss();
	}

	@Override
	public void onPause() {
		// Dismissed before super.onPause, so the dialog never stays open across a pause.
		dismiss();
		super.onPause();
	}

}
