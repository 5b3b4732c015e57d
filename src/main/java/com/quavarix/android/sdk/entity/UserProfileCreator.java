/*
 * Rebuilds UserProfile objects from a Parcel through its Parcel constructor, and allocates
 * UserProfile arrays during Parcelable unmarshalling.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * user profile creator
 */
final class UserProfileCreator implements Parcelable.Creator<UserProfile> {
  @Override
  public UserProfile createFromParcel(Parcel source) {
    return new UserProfile(source);
  }

  @Override
  public UserProfile[] newArray(int size) {
    return new UserProfile[size];
  }
}
