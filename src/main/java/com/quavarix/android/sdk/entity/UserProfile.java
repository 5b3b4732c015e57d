/*
 * Parcelable without fields: nothing is written to the parcel and nothing is read back from it.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's profile.
 */
public class UserProfile implements Parcelable {

  public UserProfile() {
  }

  protected UserProfile(Parcel in) {
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
  }

  public static final Parcelable.Creator<UserProfile> CREATOR = new UserProfileCreator();
}
