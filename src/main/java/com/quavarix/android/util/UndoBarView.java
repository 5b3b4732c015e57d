/*
 * A bar view that shows a message and one button. Its child views are looked up once inflation
 * finishes, and the message text is carried across state save and restore in a SavedState parcel.
 */
package com.quavarix.android.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.quavarix.android.R;

public class UndoBarView extends BaseBarView {
    private View buttonView;
    private TextView messageView;

    public UndoBarView(Context context) {
        super(context);
    }

    public UndoBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public UndoBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // setMessage and setButtonListener use these fields, so they must not run before inflation
        // finishes.
        messageView = (TextView) findViewById(R.id.message);
        buttonView = findViewById(R.id.button);
    }

    final void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    final void setButtonListener(View.OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Only the text is kept, as a plain String; any styling in the CharSequence is lost.
        savedState.message = messageView.getText().toString();
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State not written by this class goes to the superclass unchanged, and the message is
        // left alone.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());

        setMessage(savedState.message);
    }

    static class SavedState extends View.BaseSavedState {
        /**
         * CREATOR is the static field Android reads to rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
        String message;

        // Lets SavedStateCreator reach the private parcel constructor.
        SavedState(Parcel parcel, byte marker) { this(parcel); }

        SavedState(Parcelable superState) { super(superState); }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            super.writeToParcel(parcel, flags);
            // Written after the superclass state; the parcel constructor reads in the same order,
            // so the two must change together.
            parcel.writeString(this.message);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            this.message = parcel.readString();
        }
    }
}
