/*
 * Concrete card that inflates the slideshow layout and finds its image view through an
 * AndroidAnnotations view-change notifier. onCreate registers this fragment with its own notifier,
 * and onViewCreated fires that notifier. As a result, onViewChanged looks up the image view and
 * calls loadImage only after the view exists, which loadImage needs because it calls getView. The
 * inherited loaded flag keeps the load to one run even if the view is recreated.
 */
package com.quavarix.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quavarix.android.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SlideshowCardFragment extends CardFragment implements HasViews, OnViewChangedListener {
    private View cardView;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public final void onCreate(Bundle bundle) {
        // The shared notifier is swapped only for the duration of super.onCreate and then
        // restored, so the registration on the next line lands on this instance's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null before onCreateView has run, or if the view was never inflated.
        return cardView == null ? null : cardView.findViewById(id);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        cardView = super.onCreateView(inflater, container, bundle);
        if (cardView == null) {
            cardView = inflater.inflate(R.layout.slideshow_card, container, false);
        }

        return cardView;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        viewNotifier.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews)
    {
        imageView = (ImageView) hasViews.findViewById(R.id.slideshow_image);
        loadImage();
    }
}
