/*
 * Lets Android rebuild SessionState objects from a Parcel by delegating to its protected Parcel
 * constructor, and allocates typed arrays.
 */
package com.quavarix.android.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class SessionStateParcelCreator implements Parcelable.Creator<SessionState> {
    @Override
    public final SessionState createFromParcel(Parcel in) {
        return new SessionState(in);
    }

    @Override
    public final SessionState[] newArray(int size) {
        return new SessionState[size];
    }
}
