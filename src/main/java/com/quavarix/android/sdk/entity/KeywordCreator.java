/*
 * Rebuilds Keyword objects from a Parcel through its Parcel constructor, and allocates Keyword
 * arrays for unmarshalling.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * keyword creator
 */
final class KeywordCreator implements Parcelable.Creator<Keyword> {
  @Override
  public Keyword createFromParcel(Parcel source) {
    return new Keyword(source);
  }

  @Override
  public Keyword[] newArray(int size) {
    return new Keyword[size];
  }
}
