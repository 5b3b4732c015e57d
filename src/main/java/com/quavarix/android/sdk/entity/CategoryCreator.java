/*
 * Rebuilds Category objects from a Parcel through its Parcel constructor, and allocates Category
 * arrays for unmarshalling.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * category creator
 */
final class CategoryCreator implements Parcelable.Creator<Category> {
  @Override
  public Category createFromParcel(Parcel source) {
    return new Category(source);
  }

  @Override
  public Category[] newArray(int size) {
    return new Category[size];
  }
}
