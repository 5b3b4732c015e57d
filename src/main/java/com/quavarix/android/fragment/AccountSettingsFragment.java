/*
 * Binds the account settings layout to view fields inherited from SettingsFragment and attaches
 * click and long-click handlers. onCreate registers the fragment with its own notifier,
 * onViewCreated fires it, and onViewChanged looks up each view through findViewById before calling
 * setupView.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavarix.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AccountSettingsFragment extends SettingsFragment implements HasViews, OnViewChangedListener {


    private final OnViewChangedNotifier injector = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped only while super.onCreate runs, so the registration on
        // the next line lands on this fragment's notifier, and the previous one is put back
        // afterwards.
        OnViewChangedNotifier parent = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        super.onCreate(savedInstanceState);

        OnViewChangedNotifier.replaceNotifier(parent);
    }

    @Override
    public View findViewById(int id) {
        // Null until onCreateView stores the root, so lookups made before then find nothing.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            // Inflated only when the superclass supplies no view, with attachToRoot false because
            // the framework attaches the returned view itself.
            rootView = inflater.inflate(R.layout.account_settings_fragment, container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        this.authButton = (Button) finder.findViewById(R.id.sign_up_out_button);
        this.buildNumberView = (TextView) finder.findViewById(R.id.build_text);
        this.signInOutButton = (Button) finder.findViewById(R.id.sign_in_out_button);
        this.supportEmailText = (TextView) finder.findViewById(R.id.support_email);
        this.signInOutLabel = (TextView) finder.findViewById(R.id.sign_in_out_label);
        this.authStatusText = (TextView) finder.findViewById(R.id.sign_up_out_label);
        // Each handler is attached only when its id exists in the layout, so a layout without one
        // of these views skips that handler instead of failing.
        View view = null;
        view = finder.findViewById(R.id.sign_in_out_button);
        if (view != null) {
            view.setOnClickListener(new LoginClickListener(this));
        }
        view = finder.findViewById(R.id.sign_up_out_button);
        if (view != null) {
            view.setOnClickListener(new SignUpOutClickListener(this));
        }
        view = finder.findViewById(R.id.header_bar_arrow);
        if (view != null) {
            view.setOnClickListener(new HeaderArrowClickListener(this));
        }
        view = finder.findViewById(R.id.frequency_account);
        if (view != null) {
            view.setOnLongClickListener(new AccountIdLongClickListener(this));
        }
        // Runs last, after every field and listener above is assigned.
        setupView();
    }


}
