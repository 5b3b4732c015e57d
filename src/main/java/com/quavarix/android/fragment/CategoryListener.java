package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Category;

import java.util.List;

/**
 * Callbacks the host activity of CategoryListFragment must implement for selection and loading.
 */
public interface CategoryListener {

    public void onCategorySelected(Category category);

    public void onCategoriesLoaded(List<Category> categories);
}
