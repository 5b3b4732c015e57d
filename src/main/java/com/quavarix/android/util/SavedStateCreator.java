/*
 * Parcelable creator for the undo bar's state. It rebuilds UndoBarView.SavedState from a parcel
 * and allocates arrays of it.
 */
package com.quavarix.android.util;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

	/** {@inheritDoc} */
	@Override
	public Object createFromParcel(Parcel in) {
		return new UndoBarView.SavedState(in, (byte) 0);
	}

	/** {@inheritDoc} */
	@Override
	public Object[] newArray(int size) {
		return new UndoBarView.SavedState[size];
	}
	
}
