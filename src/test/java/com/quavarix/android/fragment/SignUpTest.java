/*
 * Drives the sign-up dialog, which openSignUp opens from the settings screen's sign-up button and
 * finds in the activity's FragmentManager. Facebook state is shared across tests through the SDK's
 * static active session and the quavarix.facebook.token system property, so freshFacebook clears
 * the session before each test and defaultFacebookToken clears the property, closes any session
 * and closes the app after each. Form tests fill the three fields with fill and submit;
 * assertMessages resets the toast shadow first so it can count exactly the toasts of one submit.
 * Facebook tests choose the token to decide whether connecting succeeds or hits an account held by
 * another user, which shows a FrequencyDialog.
 */
package com.quavarix.android.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.facebook.Session;
import com.quavarix.android.AppLauncher;
import com.quavarix.android.FollowingTest;
import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.network.SdkException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.quavarix.android.fragment.SettingsTest.openSettings;
import static com.quavarix.android.fragment.SettingsTest.text;
import static com.quavarix.android.fragment.SettingsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The sign-up dialog of the settings screen: its local checks, e-mail sign-up, Facebook sign-up
 * (connecting Facebook to the device's account), a Facebook account that another user holds, and
 * the switch to the sign-in dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    @Before
    public void freshFacebook() {
        // a new process holds no Facebook session
        Session.setActiveSession(null);
    }

    @After
    public void defaultFacebookToken() {
        // Cleared first so that a test which set the token can't pass it to the next one.
        System.clearProperty("quavarix.facebook.token");
        // the next test is a new install: no Facebook token stays cached for the app's lifecycle
        // helper, which outlives a test, to restore
        if (Session.getActiveSession() != null)
            Session.getActiveSession().closeAndClearTokenInformation();
        // The app is closed only after the Facebook session is cleared.
        AppLauncher.close();
    }

    @Test
    public void localChecks() {
        Activity activity = AppLauncher.start();
        SignUpDialogFragment signUp = openSignUp(activity);
        // A mismatched confirmation yields exactly one toast; assertMessages fails if any extra
        // message appears.
        assertMessages(signUp, "a@example.com", "secret1", "secret2", "The passwords do not match.");
        // An empty address yields two toasts, both the required-field message and the format
        // message, so the count passed must be 2.
        assertMessages(signUp, "", "secret1", "secret1", "Please enter your e-mail address.", "Please enter a valid e-mail address.");
        assertMessages(signUp, "not-an-address", "secret1", "secret1", "Please enter a valid e-mail address.");
        // The local part is 40 characters and the domain part 12, making 52, which is over the
        // 50-character limit.
        assertMessages(signUp, "a234567890123456789012345678901234567890@example.com", "secret1", "secret1",
                "The e-mail address must be 50 characters or fewer.");
        // An empty password, like an empty address, triggers both its required and its length
        // message.
        assertMessages(signUp, "a@example.com", "", "", "Please enter a password.", "The password must be at least 6 characters long.");
        // Five characters is one short of the 6-character minimum.
        assertMessages(signUp, "a@example.com", "abc12", "abc12", "The password must be at least 6 characters long.");
        // None of the rejected submits may have signed the user up.
        assertTrue(UserAccountManager.isAnonymous());
    }

    @Test
    public void emailInUse() {
        SignUpDialogFragment signUp = openSignUp(AppLauncher.start());
        // An address the server already holds, so the server, not the local checks, rejects it.
        fill(signUp, "viewer@example.com", "secret9", "secret9");
        signUp.getView().findViewById(R.id.sign_up_frequency).performClick();
        AppLauncher.waitFor(() -> ShadowToast.showedToast("Email already in use"));
        assertTrue(UserAccountManager.isAnonymous());
    }

    /** The device's account becomes the user's, and keeps the channel that it followed. */
    @Test
    public void email() throws Exception {
        Activity activity = AppLauncher.start();
        // Follows a channel as the anonymous device, using the session's access token, before
        // sign-up; the final wait expects the tuner to list "World Report" after the device's
        // account becomes the user's.
        AppLauncher.server().send("POST", "users/channels/104", FrequencyApplication.getSession().getToken().getTokenAccess(), null);
        SettingsFragment settings = openSettings(activity);
        SignUpDialogFragment signUp = openSignUp(activity, settings);
        // nanoTime keeps the address unused on a server that keeps its users between tests.
        String email = "new" + System.nanoTime() + "@example.com";
        fill(signUp, email, "secret7", "secret7");
        signUp.getView().findViewById(R.id.sign_up_frequency).performClick();
        AppLauncher.waitFor(() -> !signUp.isAdded() && ("Logged in as " + email).equals(text(settings.getView(), R.id.sign_up_out_label)));
        AppLauncher.waitFor(() -> FollowingTest.tuner((MainActivity) activity).contains("World Report"));
    }

    @Test
    public void facebook() {
        // A token unique to this run is one the server links to no user, so connecting Facebook
        // succeeds instead of conflicting.
        System.setProperty("quavarix.facebook.token", "facebook-token-" + System.nanoTime());
        Activity activity = AppLauncher.start();
        SettingsFragment settings = openSettings(activity);
        // Counted after settings opens, so only the sign-up dialog's subscription must be gone
        // once it closes.
        int subscribers = AppLauncher.observers(RX.LOGGED_IN_OR_CONNECT);
        SignUpDialogFragment signUp = openSignUp(activity, settings);
        signUp.getView().findViewById(R.id.sign_in_facebook).performClick();
        AppLauncher.waitFor(() -> !signUp.isAdded());
        // the closed dialog no longer listens for log-ins
        assertEquals(subscribers, AppLauncher.observers(RX.LOGGED_IN_OR_CONNECT));
        assertTrue(Session.getActiveSession().isOpened());
        // The device's account is connected to Facebook, not replaced by another user's.
        assertTrue(UserAccountManager.isConnected(Provider.Facebook));
    }

    @Test
    public void facebookHeldByAnotherUserSwitches() {
        // This fixed token belongs to an existing user, so connecting it conflicts and the app
        // asks in a FrequencyDialog in the activity's FragmentManager.
        System.setProperty("quavarix.facebook.token", "facebook-token-vera");
        Activity activity = AppLauncher.start();
        SettingsFragment settings = openSettings(activity);
        SignUpDialogFragment signUp = openSignUp(activity, settings);
        signUp.getView().findViewById(R.id.sign_in_facebook).performClick();
        FrequencyDialogFragment conflict = SettingsTest.fragment(((FragmentActivity) activity).getSupportFragmentManager(), "Frequency/FrequencyDialog");
        assertTrue(AppLauncher.texts(conflict.getView()).contains(
                "That facebook account is already connected to another user. Switch to that account?"));
        // Switching drops sign-up and logs in as the user who holds the Facebook account.
        clickButton(conflict, "Switch Accounts");
        AppLauncher.waitFor(() -> !signUp.isAdded() && "Logged in as viewer@example.com".equals(text(settings.getView(), R.id.sign_up_out_label)));
    }

    @Test
    public void facebookHeldByAnotherUserCancel() {
        System.setProperty("quavarix.facebook.token", "facebook-token-vera");
        Activity activity = AppLauncher.start();
        // Saved so the test can show that cancelling kept the same anonymous account.
        String id = UserAccountManager.getUserAccount().getAccountId();
        SignUpDialogFragment signUp = openSignUp(activity);
        signUp.getView().findViewById(R.id.sign_in_facebook).performClick();
        FrequencyDialogFragment conflict = SettingsTest.fragment(((FragmentActivity) activity).getSupportFragmentManager(), "Frequency/FrequencyDialog");
        clickButton(conflict, "Cancel");
        // progressDialog is cleared when the sign-up's error path finishes, so waiting on it keeps
        // the following assertions from racing that path.
        AppLauncher.waitFor(() -> !conflict.isAdded() && signUp.progressDialog == null);
        assertTrue(UserAccountManager.isAnonymous());
        assertEquals(id, UserAccountManager.getUserAccount().getAccountId());
        // Cancelling leaves the Facebook session not open.
        assertFalse(Session.getActiveSession().isOpened());
        // the sign-up's error action hears the conflict as the SdkException made of the 409
        assertTrue(ShadowLog.getLogsForTag("Frequency/SignUpDialogFragment").stream()
                .anyMatch(log -> log.throwable instanceof SdkException));
    }

    @Test
    public void switchToSignIn() {
        SignUpDialogFragment signUp = openSignUp(AppLauncher.start());
        // This link opens sign-in as a child of the sign-up fragment and hides the sign-up dialog
        // rather than removing it.
        signUp.getView().findViewById(R.id.already_a_freqs).performClick();
        SignInDialogFragment signIn = SettingsTest.fragment(signUp.getChildFragmentManager(), "Frequency/SignInDialogFragment");
        assertTrue(signIn.getDialog().isShowing());
        assertFalse(signUp.getDialog().isShowing());
    }

    /**
     * Opens settings first, for tests that have no other use for it.
     */
    static SignUpDialogFragment openSignUp(Activity activity) {
        return openSignUp(activity, openSettings(activity));
    }

    static SignUpDialogFragment openSignUp(Activity activity, SettingsFragment settings) {
        settings.getView().findViewById(R.id.sign_up_out_button).performClick();
        // Unlike sign-in, which is a child of settings, the sign-up fragment is added to the
        // activity's FragmentManager.
        return SettingsTest.fragment(((FragmentActivity) activity).getSupportFragmentManager(), "Frequency/SignUpDialogFragment");
    }

    private static void fill(SignUpDialogFragment signUp, String email, String password, String confirmation) {
        type(signUp.getView(), R.id.sign_in_username, email);
        type(signUp.getView(), R.id.sign_in_password, password);
        type(signUp.getView(), R.id.sign_in_password_confirmation, confirmation);
    }

    /** Submits the form and checks that exactly these messages show. */
    private static void assertMessages(SignUpDialogFragment signUp, String email, String password, String confirmation, String... messages) {
        // Resetting the toast shadow makes the counts below cover only this submit.
        ShadowToast.reset();
        fill(signUp, email, password, confirmation);
        signUp.getView().findViewById(R.id.sign_up_frequency).performClick();
        // Waits for the first toast only, so the check relies on all of a submit's messages being
        // shown before the wait ends; the address is the assertion message, naming the failing
        // case.
        AppLauncher.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(email, messages.length, ShadowToast.shownToastCount());
        for (String message : messages)
            assertTrue(message, ShadowToast.showedToast(message));
    }

    /**
     * Clicks the first touchable TextView whose text equals label exactly, and fails with all of
     * the dialog's texts when none matches.
     */
    private static void clickButton(FrequencyDialogFragment dialog, String label) {
        for (View view : dialog.getView().getTouchables())
            if (view instanceof android.widget.TextView && label.equals(((android.widget.TextView) view).getText().toString())) {
                view.performClick();
                return;
            }
        throw new AssertionError("no button " + label + " in " + AppLauncher.texts(dialog.getView()));
    }
}
