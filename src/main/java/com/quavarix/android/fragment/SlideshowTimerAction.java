/*
 * Advances the carousel one page each timer tick, animated, and jumps back to the first page
 * without animation from the last page. With three pages, page 2 goes to 0 and page 0 goes to 1.
 * Nothing happens while the pager or its adapter is missing.
 */
package com.quavarix.android.fragment;

import rx.util.functions.Action1;

final class SlideshowTimerAction implements Action1<Long> {
    private final CategoryListFragment fragment;

    SlideshowTimerAction(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Long o) {
        if (fragment.viewPager != null && fragment.slideshowAdapter != null) {
            int size = fragment.slideshowAdapter.getCount();
            int currentPage = fragment.viewPager.getCurrentItem();
            if (currentPage >= size - 1) {
                fragment.viewPager.setCurrentItem(0, false);
            } else {
                fragment.viewPager.setCurrentItem(++currentPage, true);
            }
        }
    }
}
