/*
 * Rebuilds User objects from a Parcel through its Parcel constructor, and allocates User arrays
 * for unmarshalling.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * user creator
 */
final class UserCreator implements Parcelable.Creator<User> {
  @Override
  public User createFromParcel(Parcel source) {
    return new User(source);
  }

  @Override
  public User[] newArray(int size) {
    return new User[size];
  }
}
