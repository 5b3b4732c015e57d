/*
 * Editor-action listener for the sign-in password field. It consumes the sign-in action id read
 * from resources, or IME_ACTION_DONE, and lets any other id pass through.
 */
package com.quavarix.android.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavarix.android.R;

final class SignInEditorActionListener implements TextView.OnEditorActionListener {
    final SignInDialogFragment fragment;

    SignInEditorActionListener(final SignInDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Returning true only marks the event as handled; no sign-in is started here.
        // getActivity() must be non-null when the action fires.
        if (id == this.fragment.getActivity().getResources().getInteger(R.integer.sign_in_ime_id) ||
                id == EditorInfo.IME_ACTION_DONE) {
            return true;
        }
        return false;
    }
}
