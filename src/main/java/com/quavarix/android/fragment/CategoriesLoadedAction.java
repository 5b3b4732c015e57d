/*
 * Handles a successful categories load by storing the list in the fragment, hiding progress,
 * informing the host listener and publishing the list on RX.CATEGORIES_AVAILABLE, in that order.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.event.RX;
import com.quavarix.sdk.model.Category;

import java.util.List;

import rx.util.functions.Action1;

final class CategoriesLoadedAction implements Action1<List<Category>> {
    private final CategoryListFragment fragment;

    CategoriesLoadedAction(CategoryListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(List<Category> categories) {
        fragment.setCategories(categories);
        fragment.hideProgress();
        fragment.listener.onCategoriesLoaded(categories);
        RX.CATEGORIES_AVAILABLE.onNext(categories);
    }
}
