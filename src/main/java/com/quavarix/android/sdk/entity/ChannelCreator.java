/*
 * Rebuilds Channel objects from a Parcel through its Parcel constructor, and allocates Channel
 * arrays for unmarshalling.
 */
package com.quavarix.android.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * channel creator
 */
final class ChannelCreator implements Parcelable.Creator<Channel> {
    @Override
    public Channel createFromParcel(Parcel source) {
      return new Channel(source);
    }

    @Override
    public Channel[] newArray(int size) {
      return new Channel[size];
    }
}
