package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavarix.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires view binding into PostWatch and runs showFullScreenControls on the main
 * looper.
 */
public final class WatchFragment extends PostWatch implements HasViews, OnViewChangedListener {
    private View contentView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate(Bundle bundle) {
        // register for view binding while the superclass is being created, then restore the previous notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // tabletMargin is read before super.onCreate so the inherited creation code sees it;
        // getActivity() must be non-null here.
        tabletMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.player_padding);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null until onCreateView has stored the content view.
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // post_watch is inflated only when the superclass returns no view.
        contentView = super.onCreateView(inflater, group, bundle);
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.post_watch, group, false);
        }
        return contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Triggers onViewChanged, and so markInitialized, once the view hierarchy exists.
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews views) {
        markInitialized();
    }

    @Override
    public final void showFullScreenControls() {
        // Always posted, so the controls appear on a later main-loop pass even from the main
        // thread.
        mainHandler.post(new ShowFullScreenControlsRunnable(this));
    }

    // runs the inherited implementation once posted to the main thread
    void superShowFullScreenControls() {
        super.showFullScreenControls();
    }
}
