package com.quavarix.android.util;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

class UndoBarView$SavedState extends View.BaseSavedState {
    /**
     * The creator rebuilds the state through the parcel constructor, reading fields in the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<UndoBarView$SavedState> CREATOR = new SavedStateCreator();
    String message;

    // Lets SavedStateCreator reach the private parcel constructor.
    UndoBarView$SavedState(Parcel parcel, byte marker) { this(parcel); }

    UndoBarView$SavedState(Parcelable superState) { super(superState); }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        // The superclass state is written first; the message must be read back after it in the
        // same order.
        parcel.writeString(this.message);
    }

    private UndoBarView$SavedState(Parcel parcel) {
        super(parcel);
        this.message = parcel.readString();
    }
}
