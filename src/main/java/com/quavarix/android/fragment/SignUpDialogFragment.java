/*
 * Base sign-up dialog that styles its window, validates the email and password form, and starts
 * either email registration or a provider sign-up through UserAccountManager. Each path first
 * calls showProgress, which stores the ProgressDialog in progressDialog; the success and error
 * actions later dismiss it. The view fields are not set here, so a subclass must bind them before
 * submitSignUp or setupEditorAction runs, as SignUpFragment does in onViewChanged. onPause
 * dismisses both the progress dialog and the fragment.
 */
package com.quavarix.android.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavarix.android.R;
import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.views.HelButton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class SignUpDialogFragment extends DialogFragment {

    protected HelButton facebookButton;
    protected RelativeLayout dividerLayout;
    protected TextView emailField;
    protected TextView passwordField;
    protected TextView confirmPasswordField;
    protected TextView descriptionText;
    protected HelButton googleButton;
    protected HelButton frequencyButton;
    /**
     * Package-visible so the sign-up actions can dismiss it. It is null until showProgress runs,
     * and null again after SignUpFailureAction clears it.
     */
    ProgressDialog progressDialog;
    protected FrequencyClient sdk = FrequencyClient.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 removes the dialog title and keeps the default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getDialog() returns null when the fragment is not shown as a dialog, and in that case
        // every window change below is skipped.
        Dialog dialog = getDialog();
        if (dialog != null) {
            // getDialog() is called again rather than using dialog; the code assumes it returns the same
            // dialog.
            Window window = getDialog().getWindow();
            // Dims the content behind the dialog at half strength, makes the window fullscreen and
            // sizes it to fill the screen; a touch outside the dialog cancels it.
            window.setDimAmount(0.5f);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        // On PhoneMainActivity the window is also pinned to offset 0,0 at match-parent size
        // through its layout attributes.
        if (getActivity() instanceof PhoneMainActivity && dialog != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = 0;
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
        }

        // Subclasses inflate their own layout when this returns null, as SignUpFragment does with
        // sign_up.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Requires confirmPasswordField to be bound already; SignUpFragment calls this at the end of
     * onViewChanged.
     */
    final public void setupEditorAction() {
        this.confirmPasswordField.setOnEditorActionListener(new SignUpEditorActionListener(this));
    }

    public void showProgress(final String message) {
        // Indeterminate, not cancelable and with an empty body. SignUpFragment routes this call
        // through its main-looper handler.
        this.progressDialog = ProgressDialog.show(getActivity(), message, "", true, false, null);
    }

    protected final void signUpWithFacebook() {
        this.signUpWithProvider(Provider.Facebook);
    }

    protected final void signUpWithGoogle() {
        this.signUpWithProvider(Provider.GooglePlus);
    }

    /**
     * Every check runs even after an earlier one fails, so several messages can queue up. For
     * example, an empty email with password "abc" and confirmation "abd" shows mismatch, empty
     * email, invalid email and too-short messages, and sends no request.
     */
    final public void submitSignUp() {
        String emailAddress = this.emailField.getText().toString();
        String password = this.passwordField.getText().toString();
        String passwordConfirmation = this.confirmPasswordField.getText().toString();

        boolean canMakeRequest = true;
        if (!(password.equals(passwordConfirmation))) {
            canMakeRequest = false;
            showMessage(R.string.your_password_doesnt_match_blurb);
        }
        if (emailAddress == null || emailAddress.equalsIgnoreCase("")) {
            canMakeRequest = false;
            showMessage(R.string.email_is_empty);
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches()) {
            canMakeRequest = false;
            showMessage(R.string.email_address_not_valid);
        }
        // The limit is 50 characters, so a 51-character address is rejected even if it matches the
        // pattern.
        if (emailAddress.length() > 50) {
            canMakeRequest = false;
            showMessage(R.string.email_address_too_long_blurb);
        }
        if (password == null || password.equalsIgnoreCase("")) {
            canMakeRequest = false;
            showMessage(R.string.password_is_empty);
        }
        // The minimum is 6 characters: "abcde" fails and "abcdef" passes. An empty password
        // triggers both this message and the empty-password one.
        if (password.length() < 6) {
            canMakeRequest = false;
            showMessage(R.string.password_is_too_short_blurb);
        }

        if (canMakeRequest) {
            // Progress is shown first so the success and error actions have a dialog to dismiss.
            // Their callbacks are delivered on the main thread.
            showProgress("Sign Up");

            UserAccountManager.getInstance()
                    .registerWithEmail(emailAddress, password)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SignUpSuccessAction(this), new SignUpErrorAction(this));
        }
    }

    public void showMessage(int messageId) {
        Toast.makeText(getActivity(), messageId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Providers whose canConnect() is true are connected to the current account, and the rest go
     * through provider login. Either result goes to SocialSignUpSuccessAction with the provider,
     * and failures go to SignUpFailureAction, on the emitting thread because no observeOn is
     * applied.
     */
    private void signUpWithProvider(Provider provider) {
        showProgress("Sign Up");
        UserAccountManager manager = UserAccountManager.getInstance();
        Observable<?> signUp;

        if (provider.canConnect()) {
            signUp = manager.connectProvider(provider);
        } else {
            signUp = manager.loginWithProvider(provider);
        }

        signUp.subscribe(new SocialSignUpSuccessAction(this, provider), new SignUpFailureAction(this));
    }

    /**
     * Overridden in SignUpFragment, which posts it to the main thread; SignUpErrorAction uses it
     * for the "already in use" case.
     */
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The dialog is dismissed but the reference kept; dismiss() runs even without a dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The whole sign-up dialog closes whenever the fragment pauses, so leaving the screen
        // abandons the form.
        dismiss();
    }


}
