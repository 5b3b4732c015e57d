/*
 * Lets Android rebuild NewSessionState objects from a Parcel by delegating to its protected Parcel
 * constructor, and allocates typed arrays.
 */
package com.quavarix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class NewSessionStateCreator implements Parcelable.Creator<NewSessionState> {
    @Override
    public final NewSessionState createFromParcel(Parcel in) {
        return new NewSessionState(in);
    }

    @Override
    public final NewSessionState[] newArray(int size) {
        return new NewSessionState[size];
    }
}
