/*
 * Extends the category list for phones by hooking an OnViewChangedNotifier into the lifecycle to
 * find the progress bar once the view exists, and by posting progress changes to the main thread.
 * onCreate installs this instance's notifier only while the superclass runs, so listener
 * registration lands in it, then puts back the previous one. onViewCreated calls the superclass
 * first and then notifies, which assigns progressBar. The posted show and hide calls run after
 * onViewCreated returns, so the superclass's showProgress does not touch the progress bar before
 * it is assigned.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quavarix.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneCategoryListFragment extends CategoryListFragment implements HasViews, OnViewChangedListener {

    private Handler mainHandler;

    private View contentView;

    private final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public PhoneCategoryListFragment() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previous);
    }

    /**
     * Looks up views only inside the inflated layout and returns null before onCreateView has run.
     */
    @Override
    public final View findViewById(int viewId) {
        return contentView == null ? null : contentView.findViewById(viewId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Falls back to inflating the layout itself if the superclass returns no view.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.category_fragment, container, false);
        }
        return contentView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews views) {
        // Stores the progress bar in the superclass field that showProgress and hideProgress use.
        super.progressBar = ((ProgressBar)views.findViewById(R.id.categories_list_progress_bar));
    }

    @Override
    public final void hideProgress() {
        // Posting to the main looper defers the change and runs it on the main thread, whichever
        // thread calls.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PhoneCategoryListFragment.super.hideProgress();
            }
        });
    }

    @Override
    public final void showProgress() {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                PhoneCategoryListFragment.super.showProgress();
            }
        });
    }
}
