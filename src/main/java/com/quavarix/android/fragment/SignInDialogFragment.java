/*
 * Shows a sign-in dialog and runs provider login, Facebook login and password reset. newInstance
 * builds a retained SignInFragment, and onCreateView styles the dialog window, filling the screen
 * on PhoneMainActivity. signIn opens a progress dialog and subscribes to the account manager's
 * login. onPause closes both dialogs, so leaving the screen ends the flow.
 */
package com.quavarix.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
import com.quavarix.android.R;
import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.activity.PhoneMainActivity;
import com.quavarix.android.sdk.network.FrequencyClient;

import java.util.Arrays;

/**
 * A dialog fragment for signing in.
 */
public class SignInDialogFragment extends DialogFragment {

  protected TextView messageText;

  protected FrequencyClient apiClient = FrequencyClient.getInstance();

  EditText emailField;
  EditText passwordField;

  ProgressDialog progressDialog;

  String pendingEmail = "";

  /**
   * Gets a new instance of SignInDialogFragment.
   */
  public static SignInDialogFragment newInstance() {
    SignInFragment fragment = new SignInFragment();
    // Retaining the instance keeps fields such as progressDialog and pendingEmail across activity
    // recreation.
    fragment.setRetainInstance(true);

    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_TITLE, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);

    Dialog dialog = getDialog();

    if (dialog != null) {
      Window window = getDialog().getWindow();
      // Dims the content behind to half brightness; a touch outside the dialog cancels it.
      window.setDimAmount(0.5f);
      window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getDialog().setCanceledOnTouchOutside(true);

    }

    Activity activity = getActivity();
    // On PhoneMainActivity the window is pinned at the origin and stretched to fill the screen in
    // both directions.
    if (activity instanceof PhoneMainActivity) {
      if (dialog != null) {
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams windowParams = dialogWindow.getAttributes();
        windowParams.x = 0;
        windowParams.y = 0;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(windowParams);
      }
    }
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    return super.onCreateDialog(savedInstanceState);
  }

  public void showProgress(String message) {
    // The message becomes the title, the body is empty, and the dialog is indeterminate and not
    // cancelable; each call replaces the stored reference, so onPause dismisses only the latest
    // one.
    progressDialog = ProgressDialog.show(getActivity(), message, "", true, false, null);
  }

  /**
   * Starts Facebook-based login process.
   */
  public final void loginWithFacebook() {
    Session session = Session.getActiveSession();

    // A session that is neither opened nor closed is opened here with the public profile and email
    // read permissions; any other session goes through openActiveSession with the login UI
    // allowed.
    if (!session.isOpened() && !session.isClosed()) {
      Session.OpenRequest openRequest = new Session.OpenRequest(this).setPermissions(Arrays.asList("public_profile", "email"))
          .setCallback(sessionCallback);
      session.openForRead(openRequest);

    } else {
      Session.openActiveSession(getActivity(), this, true, sessionCallback);
    }

    // Runs right after the session request, without waiting for sessionCallback.
    signIn(Provider.Facebook);
  }

  /**
   * Sends a password reminder to email and then shows a success message.
   */
  protected final void sendPasswordReminder(String email) {
    try {

      apiClient.resetPassword(email);
      showToast(R.string.forgot_password_sent);

    } catch (Exception e) {
      // A failed reset is only logged; the success toast appears only when resetPassword returns
      // without throwing.
      Log.e("Streamly/SignInDialogFragment", "Failed remembering password", e);
    }
  }

  /**
   * Callback for Facebook session state changes.
   */
  private Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);

  /**
   * Logs in a user using given provider.
   */
  public final void signIn(Provider provider) {
    showProgress("Sign In");

    // Success needs no work here; errors pass through AnonymousRecoveryAction before
    // SignInFailureAction receives them.
    UserAccountManager.getInstance().loginWithProvider(provider).doOnError(new AnonymousRecoveryAction(this)).subscribe
        (new NoOpAction(this), new SignInFailureAction(this));
  }

  public void showToast(int id) {
    Toast toast = Toast.makeText(getActivity(), id, Toast.LENGTH_SHORT);
    toast.show();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (progressDialog != null) {
      progressDialog.dismiss();
    }
    progressDialog = null;
    dismiss();
  }
}
