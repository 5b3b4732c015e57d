package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A social account joined to the user's account; the title names the provider.
 */
public class AccountConnection implements Parcelable {

  private String title;

  public AccountConnection() {
  }

  /**
   * Must read the same fields in the same order that writeToParcel writes them; here that is only
   * the title.
   */
  protected AccountConnection(Parcel in) {
    title = in.readString();
  }

  public String getTitle() {
    return title;
  }

  @Override
  public int describeContents() {
    // No file descriptors are written, so no content flags are set.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
  }

  /**
   * Android looks up a public static field named CREATOR to rebuild instances from a parcel.
   */
  public static final Parcelable.Creator<AccountConnection> CREATOR = new AccountConnectionCreator();
}
