/*
 * Exercises the sign-in dialog, which openSignIn opens from a settings screen obtained through
 * SettingsTest.openSettings and looks up in the settings fragment's child FragmentManager. Each
 * test fills fields with SettingsTest.type, clicks one sign-in button and then polls, with
 * AppLauncher.waitFor, for either the dialog's removal together with an updated settings label, or
 * an expected toast. The Google test first seeds the server and the device AccountManager before
 * launching, because the app reads the device account only when the button is clicked.
 * AppLauncher.close after each test resets the app.
 */
package com.quavarix.android.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;

import com.quavarix.android.AppLauncher;
import com.quavarix.android.FollowingTest;
import com.quavarix.android.R;
import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.quavarix.android.fragment.SettingsTest.openSettings;
import static com.quavarix.android.fragment.SettingsTest.text;
import static com.quavarix.android.fragment.SettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sign-in dialog of the settings screen: e-mail, a wrong password, a forgotten password and
 * Google through a device account.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void email() {
        Activity activity = AppLauncher.start();
        SettingsFragment settings = openSettings(activity);
        SignInDialogFragment signIn = openSignIn(settings);
        type(signIn.getView(), R.id.sign_in_username, "viewer@example.com");
        type(signIn.getView(), R.id.sign_in_password, "secret1");
        signIn.getView().findViewById(R.id.sign_in_frequency).performClick();
        // Besides waiting for the dialog to close, this waits until "Goal Line" leaves the tuner,
        // which shows that the channels followed before sign-in were swapped for the account's
        // own.
        AppLauncher.waitFor(() -> !signIn.isAdded() && !FollowingTest.tuner((MainActivity) activity).contains("Goal Line"));
        assertTrue(FollowingTest.tuner((MainActivity) activity).containsAll(Arrays.asList("Morning Brief", "Tech Today")));
        assertEquals("Logged in as viewer@example.com", text(settings.getView(), R.id.sign_up_out_label));
        assertEquals("Sign out", text(settings.getView(), R.id.sign_up_out_button));
    }

    @Test
    public void wrongPassword() {
        // The helpers nest: start the app, open settings, then open sign-in from it.
        SignInDialogFragment signIn = openSignIn(openSettings(AppLauncher.start()));
        type(signIn.getView(), R.id.sign_in_username, "viewer@example.com");
        type(signIn.getView(), R.id.sign_in_password, "wrong1");
        signIn.getView().findViewById(R.id.sign_in_frequency).performClick();
        // A rejected password leaves the dialog open and the user anonymous, checked after the
        // toast appears.
        AppLauncher.waitFor(() -> ShadowToast.showedToast("The e-mail address and password do not match."));
        assertTrue(signIn.isAdded());
        assertTrue(UserAccountManager.isAnonymous());
    }

    @Test
    public void forgotPassword() {
        SignInDialogFragment signIn = openSignIn(openSettings(AppLauncher.start()));
        signIn.getView().findViewById(R.id.i_forgot).performClick();
        // The forgot link opens an AlertDialog whose custom view is the EditText for the address,
        // which is why the cast of the shadow's view holds.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("viewer@example.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppLauncher.waitFor(() -> ShadowToast.showedToast("A password reset e-mail has been sent."));
    }

    /**
     * The device holds a Google account; its token (asked for as "oauth2:" and the provider's scopes)
     * signs in the user whom the stand-in knows by it.
     */
    @Test
    public void google() throws Exception {
        // Runs before the app starts, registering a social session for this Google token on the
        // server so the token maps to a user.
        String session = AppLauncher.server().send("POST", "auth/social", null, "{\"type\":\"google+\",\"token\":\"google-token-gina\"}");
        // Pulls token_access out of the JSON reply; if the field is absent, replaceAll finds no
        // match and returns the whole reply unchanged.
        String token = session.replaceAll(".*\"token_access\":\"([^\"]+)\".*", "$1");
        // Gives that user an e-mail, which the settings label later shows after sign-in.
        AppLauncher.server().send("PUT", "users", token, "{\"email\":\"gina@example.com\"}");
        Activity activity = AppLauncher.start();
        Account account = new Account("gina@gmail.com", "com.google");
        shadowOf(AccountManager.get(activity)).addAccount(account);
        // The token type must equal the string the app asks AccountManager for, scopes included,
        // or the shadow has no token to hand back.
        AccountManager.get(activity).setAuthToken(account, "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email", "google-token-gina");

        SettingsFragment settings = openSettings(activity);
        SignInDialogFragment signIn = openSignIn(settings);
        signIn.getView().findViewById(R.id.sign_in_google).performClick();
        AppLauncher.waitFor(() -> !signIn.isAdded()
                && "Logged in as gina@example.com".equals(text(settings.getView(), R.id.sign_up_out_label)));
    }

    static SignInDialogFragment openSignIn(SettingsFragment settings) {
        // The sign-in dialog is a child of the settings fragment, so it is looked up in that
        // fragment's child FragmentManager.
        settings.getView().findViewById(R.id.sign_in_out_button).performClick();
        return SettingsTest.fragment(settings.getChildFragmentManager(), "Frequency/SignInDialogFragment");
    }
}
