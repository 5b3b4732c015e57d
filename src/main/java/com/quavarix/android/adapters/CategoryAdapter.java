/*
 * Supplies category rows to a list view from a list it holds by reference, not a copy. getView
 * inflates a row only when no view is handed in, caches its widgets in a CategoryViewHolder stored
 * as the view's tag, and on every call sets the label text. For three known titles it also sets a
 * left-hand icon, spaced by a padding read once from resources in the constructor.
 */
package com.quavarix.android.adapters;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavarix.android.R;
import com.quavarix.android.views.RoundedNetworkImageView;
import com.quavarix.sdk.model.Category;

import java.util.List;

public final class CategoryAdapter extends BaseAdapter {
    Activity activity;
    List<Category> categories;
    /**
     * Pixel size of the category_text_padding_L dimension, used as the gap between a special
     * category's icon and its label.
     */
    int textPadding;

    public final Object getItem(int position) {
        return getCategory(position);
    }

    public CategoryAdapter(FragmentActivity fragmentActivity, List<Category> list) {
        this.activity = fragmentActivity;
        this.categories = list;
        this.textPadding = fragmentActivity.getResources().getDimensionPixelSize(R.dimen.category_text_padding_L);
    }

    public final int getCount() {
        return this.categories.size();
    }

    public final Category getCategory(int position) {
        return this.categories.get(position);
    }

    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        CategoryViewHolder categoryViewHolder;
        Category category = getCategory(position);
        if (view == null) {
            view = this.activity.getLayoutInflater().inflate(R.layout.category_row_tv, null);
            categoryViewHolder = new CategoryViewHolder();
            categoryViewHolder.icon = (RoundedNetworkImageView) view.findViewById(R.id.category_icon);
            categoryViewHolder.label = (TextView) view.findViewById(R.id.categoryDisplayLabel);
            view.setTag(categoryViewHolder);
        } else {
            categoryViewHolder = (CategoryViewHolder) view.getTag();
        }
        categoryViewHolder.label.setText(category.getTitle());
        // Titles are matched ignoring case, so "Trending" and "TRENDING" both get the trending
        // icon; any other title falls to the last branch.
        if (category.getTitle().equalsIgnoreCase("trending")) {
            categoryViewHolder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.category_trending_icon_selector, 0, 0, 0);
            categoryViewHolder.label.setCompoundDrawablePadding(this.textPadding);
        } else if (category.getTitle().equalsIgnoreCase("social")) {
            categoryViewHolder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.category_social_icon_selector, 0, 0, 0);
            categoryViewHolder.label.setCompoundDrawablePadding(this.textPadding);
        } else if (category.getTitle().equalsIgnoreCase("featured")) {
            categoryViewHolder.label.setCompoundDrawablesWithIntrinsicBounds(R.drawable.category_feat_icon_selector, 0, 0, 0);
            categoryViewHolder.label.setCompoundDrawablePadding(this.textPadding);
        } else {
            // A recycled row may still carry another category's icon, so plain categories clear
            // the drawable and its padding explicitly.
            categoryViewHolder.label.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            categoryViewHolder.label.setCompoundDrawablePadding(0);
        }
        return view;
    }
}
