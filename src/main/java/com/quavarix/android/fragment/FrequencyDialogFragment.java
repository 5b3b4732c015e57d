/*
 * Configurable dialog with an optional title, body text, up to three buttons and a progress area.
 * Callers get an instance from newInstance, which returns the subclass that binds the layout, and
 * then call the setters. The setters only store values; the subclass applies them when it binds
 * its views. The instance is retained across configuration changes, dismisses itself on pause and
 * runs the optional dismiss callback on every dismissal.
 */
package com.quavarix.android.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.views.HelButton;
import com.quavarix.android.views.HelLightTextView;

public class FrequencyDialogFragment extends android.support.v4.app.DialogFragment {

	String title;

	String corpus;

	Runnable dismissCallback;

	String button1Text;

	View.OnClickListener button1Listener;

	Drawable button1Drawable;

	HelButton button1View;

	String button2Text;

	View.OnClickListener button2Listener;

	Drawable button2Drawable;

	HelButton button2View;

	String button3Text;

	View.OnClickListener button3Listener;

	Drawable button3Drawable;

	HelButton button3View;

	RelativeLayout progressLayout;

	TextView progressText;

	HelLightTextView titleView, corpusView;

	public static FrequencyDialogFragment newInstance() {
		FrequencyDialogFragment f = new FrequencyDialogLayoutFragment();
		// Retaining the instance keeps the values stored by the setters across configuration
		// changes, because they are plain fields and are never written to a Bundle.
		f.setRetainInstance(true);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme 0 keeps the default dialog theme; only the title area is removed.
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Assumes the fragment is shown as a dialog; getDialog() must return a dialog here or this fails.
		Window window = getDialog().getWindow();
		// Dims the content behind the dialog to half strength.
		window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		window.setDimAmount(.5f);
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().setCancelable(true);

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Runs after the base dismissal on every path, including the dismissal triggered from
		// onPause.
		if (dismissCallback != null) {
			dismissCallback.run();
		}
	}

	public static void bindButton(HelButton button, String text,
			Drawable drawable, View.OnClickListener listener) {
		// A button with no text or no listener is collapsed with GONE. Otherwise the drawable is
		// placed on the left side; setCompoundDrawables needs the drawable's bounds to be set
		// already.
		if (listener == null || text == null) {
			button.setVisibility(View.GONE);
		} else {
			button.setText(text);
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);
			button.setCompoundDrawables(drawable, null, null, null);
		}
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setCorpus(String corpus) {
		this.corpus = corpus;
	}

	public final void showAlreadyConnectedTitle() {
		this.title = FrequencyApplication.getContext().getString(
				R.string.already_connected);
	}

	public final void setDismissCallback(Runnable callback) {
		this.dismissCallback = callback;
	}

	public final void setPrimaryButton(String text,
			View.OnClickListener listener) {
		// Same as setButton1.
		setButton1(text, listener);
	}

	/**
	 * Each button setter also clears that button's drawable, so the button shows text only.
	 */
	public final void setButton2(String text, View.OnClickListener listener) {
		button2Text = text;
		button2Listener = listener;
		button2Drawable = null;
	}

	public final void setButton3(String text, View.OnClickListener listener) {
		button3Text = text;
		button3Listener = listener;
		button3Drawable = null;
	}

	public final void setButton1(String text, View.OnClickListener listener) {

		button1Text = text;
		button1Listener = listener;
		button1Drawable = null;
	}

	public void hideProgress() {
		// Skipped once the fragment is detached. progressLayout must already be bound when this
		// runs.
		if (getActivity() != null) {
			progressLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Dismissing on every pause keeps the dialog from outliving its screen, and it triggers
		// onDismiss and with it the dismiss callback.
		dismiss();
	}

}
