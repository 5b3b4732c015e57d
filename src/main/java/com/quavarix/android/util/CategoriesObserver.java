package com.quavarix.android.util;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import com.quavarix.sdk.model.Category;

import rx.Observer;

final class CategoriesObserver implements Observer<List<Category>> {

  /** {@inheritDoc} */
  @Override
  public void onCompleted() {
    
  }

  /** {@inheritDoc} */
  @Override
  public void onError(Throwable e) {
    Log.e(AnalyticsTracker.logTag, "Failed fetching categories", e);
  }

  /** {@inheritDoc} */
  @Override
  public void onNext(List<Category> categories) {
    // Only the first non-null list fills the map; later emissions are ignored while
    // trackedCategories is set.
    if (AnalyticsTracker.trackedCategories == null && categories != null) {
      // Keys are category ids as strings; on a duplicate id the later category replaces the
      // earlier one.
      AnalyticsTracker.trackedCategories = new HashMap<String, Category>(categories.size());
      for (Category category : categories) {
        AnalyticsTracker.trackedCategories.put(String.valueOf(category.getCategoryId()), category);
      }
    }
  }
  
}
