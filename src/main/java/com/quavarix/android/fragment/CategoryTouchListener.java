package com.quavarix.android.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Resets the slideshow timer on each touch of the pager, so the next automatic advance comes four
 * seconds later; returning false leaves the touch for the pager to handle.
 */
final class CategoryTouchListener implements View.OnTouchListener {
    private final CategoryListFragment fragment;

    CategoryTouchListener(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.stopSlideshow();
        fragment.startSlideshow();
        return false;
    }
}
