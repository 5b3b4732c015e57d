/*
 * Rebuilds AccountConnection objects from a Parcel through its Parcel constructor, and allocates
 * typed arrays during Parcelable unmarshalling.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * account connection creator
 */
final class AccountConnectionCreator implements Parcelable.Creator<AccountConnection> {
  @Override
  public AccountConnection createFromParcel(Parcel source) {
    return new AccountConnection(source);
  }

  @Override
  public AccountConnection[] newArray(int size) {
    return new AccountConnection[size];
  }
}
