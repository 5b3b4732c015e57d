/*
 * Parcels as an empty record: writing and the Parcel constructor both touch no fields, so reads
 * and writes always match.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user.
 */
public class User implements Parcelable {

  public User() {
  }

  protected User(Parcel in) {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  public static final Parcelable.Creator<User> CREATOR = new UserCreator();
}
