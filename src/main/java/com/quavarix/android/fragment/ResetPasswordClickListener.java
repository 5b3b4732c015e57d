/*
 * OK-button handler for the reset prompt. It reads the email typed into the shared EditText and
 * passes it, unchecked, to the fragment's sendPasswordReminder.
 */
package com.quavarix.android.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;

final class ResetPasswordClickListener implements DialogInterface.OnClickListener {
    final SignInDialogFragment fragment;
    final EditText editText;

    ResetPasswordClickListener(final SignInDialogFragment fragment, final EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Any exception from reading the text or sending the reminder is logged and swallowed, so
        // the user sees no error message.
        try {
            String email = this.editText.getText().toString();
            fragment.sendPasswordReminder(email);
        } catch (Exception ex) {
            Log.e("Frequency/SignInDialogFragment", "Failed resetting password", ex);
        }
    }
}
