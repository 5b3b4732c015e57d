/*
 * Parcelable that carries no data: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so the two stay in step.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A keyword of a video.
 */
public class Keyword implements Parcelable {

  protected Keyword(Parcel in) {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  public static final Parcelable.Creator<Keyword> CREATOR = new KeywordCreator();
}
