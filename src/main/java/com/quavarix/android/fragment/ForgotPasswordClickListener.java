/*
 * Builds and shows a new password-reset prompt on each click. The prompt is an alert holding an
 * email-typed text field, an OK button that hands that field to ResetPasswordClickListener, and a
 * Cancel button that only cancels the dialog.
 */
package com.quavarix.android.fragment;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final SignInFragment fragment;

    ForgotPasswordClickListener(final SignInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.fragment.getActivity());

        alert.setTitle("Enter your email address and we will send you instructions to reset your password");

        // The same EditText instance is shared with ResetPasswordClickListener, which reads its
        // text only when OK is pressed.
        final EditText input = new EditText(this.fragment.getActivity());
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        alert.setView(input);

        alert.setPositiveButton("OK", new ResetPasswordClickListener(this.fragment, input));

        alert.setNegativeButton("Cancel", new CancelClickListener(this.fragment));
        alert.show();
    }
}
