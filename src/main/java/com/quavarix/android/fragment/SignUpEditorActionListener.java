/*
 * Editor-action listener for the confirm-password field. It consumes the sign-up action id read
 * from resources, or IME_ACTION_DONE, and lets any other id pass through.
 */
package com.quavarix.android.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavarix.android.R;

final class SignUpEditorActionListener implements TextView.OnEditorActionListener {
    final SignUpDialogFragment fragment;

    SignUpEditorActionListener(final SignUpDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Returning true only marks the event as handled; the form is not submitted here.
        // getActivity() must be non-null when the action fires.
        if (id == this.fragment.getActivity().getResources().getInteger(R.integer.sign_up_ime_id) ||
                id == EditorInfo.IME_ACTION_DONE) {
            return true;
        }
        return false;
    }
}
