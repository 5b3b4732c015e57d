/*
 * Shows the category list, loading it once through a cached observable unless categories come back
 * from saved state, and reports a selected category to the host through CategoryListener. When the
 * slideshow is enabled, a ViewPager carousel is added as a list header and a four-second timer
 * advances it while the fragment is resumed; touches on the pager restart the timer. Because the
 * carousel is a header, click positions are shifted by the header count before looking up a
 * category.
 */
package com.quavarix.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.quavarix.android.R;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.adapters.CategoryAdapter;
import com.quavarix.android.adapters.HomePagerAdapter;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.sdk.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class CategoryListFragment extends android.support.v4.app.ListFragment {

    private boolean slideshowEnabled;
    private List<Category> categories;
    /**
     * Declared before categoriesObservable because field initializers run in order, and that
     * initializer calls into dataManager.
     */
    private FrequencyClient dataManager = FrequencyClient.getInstance();
    private Subscription slideshowSubscription=null; // not null when slideshow is scrolling
    /**
     * cache() keeps the first result, so a later subscription on this instance reuses it instead
     * of starting a second request.
     */
    private final Observable<List<Category>> categoriesObservable = dataManager.getCategories().cache();
    protected ProgressBar progressBar;
    CategoryListener listener;
    HomePagerAdapter slideshowAdapter;
    ViewPager viewPager;

    public static CategoryListFragment newInstance() {

        // Returns the phone subclass with the slideshow turned off, so no carousel header or timer
        // is set up for it.
        CategoryListFragment fragment = new PhoneCategoryListFragment();
        fragment.slideshowEnabled = false;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            categories = (List<Category>) savedInstanceState.getSerializable("categories");
            slideshowEnabled = savedInstanceState.getBoolean("withSlideshow");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restored categories are shown directly; only a fragment without them subscribes to the
        // load.
        if (this.categories != null) {
            if (this.getListAdapter() == null) {
                this.setListAdapter(new CategoryAdapter(getActivity(), categories));
            }
        } else {
            // The progress bar is hidden again by CategoriesLoadedAction, or on an error.
            showProgress();
            categoriesObservable.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CategoriesLoadedAction(this), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable e) {
                            // On failure the error is logged and the spinner hidden, leaving the
                            // list empty.
                            RX.logError("Zephyrcast/CategoryList").call(e);
                            hideProgress();
                        }
                    });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.category_fragment, container, false);

        // The header must be added here, before any adapter is set in onViewCreated.
        if (slideshowEnabled) {
            ListView listView = (ListView) rootView.findViewById(android.R.id.list);

            final View carousel = inflater.inflate(R.layout.caroussel, listView, false);
            viewPager = (ViewPager) carousel.findViewById(R.id.view_pager);
            viewPager.setOnTouchListener(new CategoryTouchListener(this));
            listView.addHeaderView(carousel);
        }
        return rootView;
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        if (isResumed()) {
            if (v != null) {
                v.requestFocus();
            }

            // get category from list , make sure we skip header views.
            final int i = position - l.getHeaderViewsCount();
            final Category category = ((CategoryAdapter) getListAdapter()).getCategory(i);
            // Notify the host activity of this event
            listener.onCategorySelected(category);
            AnalyticsTracker.trackCategorySelected(category, getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The list is copied into an ArrayList so that a Serializable list goes into the Bundle.
        if (categories != null) {
            savedInstanceState.putSerializable("categories", new ArrayList<>(categories));
        }
        savedInstanceState.putBoolean("withSlideshow", slideshowEnabled);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() instanceof PhoneMainActivity) {
            PhoneMainActivity.lockUserPortrait();
        }

        if (slideshowEnabled) {
            startSlideshow();
        }
    }

    final void stopSlideshow() {
        // Clearing the field lets startSlideshow create a fresh timer later.
        if (slideshowSubscription != null) {
            slideshowSubscription.unsubscribe();
            slideshowSubscription = null;
        }
    }

    final void startSlideshow() {
        // Skips starting when a timer is already running, so repeated calls never stack timers.
        if (slideshowSubscription == null) {
            slideshowSubscription = Observable.interval(4, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SlideshowTimerAction(this), RX.logError("Zephyrcast/CategoryList"));
        }
    }

    public final void setCategories(List<Category> categories) {
        this.categories = categories;
        // The adapter is created only once and only while attached; a later call stores the list
        // but keeps the existing adapter.
        if (getActivity() != null && getListAdapter() == null) {
            setListAdapter(new CategoryAdapter(getActivity(), this.categories));
        }

    }

    protected void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    protected void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        // Stopping the timer on pause keeps it from advancing the pager while the fragment is not
        // in front.
        stopSlideshow();
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Keep the listener so we can send events to the host
            listener = (CategoryListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement EventListener");
        }
    }
}
