/*
 * Drives the app's settings screen through Robolectric, starting the app with AppLauncher.start
 * and shutting it with AppLauncher.close after every test so each test begins from a fresh launch.
 * openSettings taps the header button and hands off to fragment, which polls until the tagged
 * fragment is both found and resumed, so the returned fragment already has its view and dialog.
 * The static helpers openSettings, fragment, text and type are shared with SignInTest and
 * SignUpTest. Observer counts on RX.LOGGED_IN_OR_CONNECT are taken before a screen opens and
 * compared after it closes, to prove that closed screens drop their subscriptions.
 */
package com.quavarix.android.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.facebook.Session;
import com.quavarix.android.AppLauncher;
import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.event.RX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The settings screen, opened with the main activity's settings button: its account states, the
 * build number and its toasts, closing it, and signing out.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void phone() {
        Activity activity = AppLauncher.start();
        // Counted before the screen opens, so the equality checked after closing holds only if the
        // settings screen unsubscribes when it goes away.
        int subscribers = AppLauncher.observers(RX.LOGGED_IN_OR_CONNECT);
        SettingsFragment settings = openSettings(activity);
        // With default qualifiers the settings fragment is shown as a dialog; tabletPane checks
        // that an xlarge landscape configuration shows it in a pane instead.
        assertTrue(settings.getDialog().isShowing());
        View view = settings.getView();
        assertEquals("Sign up to keep your channels and saved videos.", text(view, R.id.sign_up_out_label));
        assertEquals("Sign up", text(view, R.id.sign_up_out_button));
        assertEquals(View.VISIBLE, view.findViewById(R.id.sign_in_row).getVisibility());
        assertEquals("Build 1P", text(view, R.id.build_text));

        // A short click on the build label toasts device details that begin with the manufacturer;
        // a long click toasts display details that end with the account id.
        view.findViewById(R.id.build_text).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Manufacturer: "));
        // The id is read before the long click so the regex can require the toast to end with it;
        // (?s) lets the dot match the newlines between the toast's lines.
        String id = UserAccountManager.getUserAccount().getAccountId();
        view.findViewById(R.id.build_text).performLongClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches("(?s)Display: .*Layout size: normal\nUid: " + id));
        view.findViewById(R.id.frequency_account).performLongClick();
        assertEquals(id, ShadowToast.getTextOfLatestToast());

        // Removal is asynchronous, so the test waits on isAdded before checking that the dialog is
        // gone and that the subscriber count is back to its starting value.
        view.findViewById(R.id.header_bar_arrow).performClick();
        AppLauncher.waitFor(() -> !settings.isAdded());
        assertNull(settings.getDialog());
        assertEquals(subscribers, AppLauncher.observers(RX.LOGGED_IN_OR_CONNECT));

        // back on the open screen closes it too
        SettingsFragment again = openSettings(activity);
        // The back press goes straight to the dialog, which must dismiss and remove the fragment
        // just as the arrow does.
        again.getDialog().onBackPressed();
        AppLauncher.waitFor(() -> !again.isAdded());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletPane() {
        Activity activity = AppLauncher.start();
        SettingsFragment settings = openSettings(activity);
        // Under xlarge-land the fragment has no dialog, yet its view is shown and offers the same
        // anonymous sign-up button.
        assertNull(settings.getDialog());
        assertTrue(settings.getView().isShown());
        assertEquals("Sign up", text(settings.getView(), R.id.sign_up_out_button));
    }

    /**
     * Facebook sign-in from the sign-in dialog: the stand-in session opens with the token that the
     * stand-in service knows as Vera's, the app signs in as her and the dialog closes. Then the
     * user signs out: the Facebook session closes, the stored
     * session is a new anonymous device's and the screen shows the anonymous state.
     */
    @Test
    public void signOut() {
        // Drops any Facebook session left in the process by an earlier test, so the sign-in starts
        // with none.
        Session.setActiveSession(null);
        // The property chooses the token that the Facebook sign-in uses; the finally block clears
        // it so a failure here can't leak it into later tests.
        System.setProperty("quavarix.facebook.token", "facebook-token-vera");
        try {
            Activity activity = AppLauncher.start();
            SettingsFragment settings = openSettings(activity);
            // Counted after settings opens, so the settings screen's own subscription is included
            // and only the sign-in dialog's must be gone after it closes.
            int subscribers = AppLauncher.observers(RX.LOGGED_IN_OR_CONNECT);
            SignInDialogFragment signIn = SignInTest.openSignIn(settings);
            signIn.getView().findViewById(R.id.sign_in_facebook).performClick();
            // Dialog removal and the label update happen asynchronously and in no fixed order, so
            // both are polled together.
            AppLauncher.waitFor(() -> !signIn.isAdded()
                    && "Logged in as viewer@example.com".equals(text(settings.getView(), R.id.sign_up_out_label)));
            // the closed sign-in dialog no longer listens for log-ins
            assertEquals(subscribers, AppLauncher.observers(RX.LOGGED_IN_OR_CONNECT));
            // Saved so the test can show that signing out leaves a session with a different device
            // id.
            String device = FrequencyApplication.getSession().getDeviceId();
            assertTrue(Session.getActiveSession().isOpened());

            // While logged in this button signs out; while anonymous the same button opens
            // sign-up, as SignUpTest.openSignUp relies on.
            settings.getView().findViewById(R.id.sign_up_out_button).performClick();
            AppLauncher.waitFor(() -> "Sign up".equals(text(settings.getView(), R.id.sign_up_out_button)));
            assertTrue(Session.getActiveSession().isClosed());
            assertTrue(UserAccountManager.isAnonymous());
            assertNotEquals(device, FrequencyApplication.getSession().getDeviceId());
            assertEquals("Sign up to keep your channels and saved videos.", text(settings.getView(), R.id.sign_up_out_label));
            assertEquals(View.VISIBLE, settings.getView().findViewById(R.id.sign_in_row).getVisibility());
        } finally {
            System.clearProperty("quavarix.facebook.token");
        }
    }

    /** Taps the main activity's settings button and waits for the settings screen. */
    static SettingsFragment openSettings(Activity activity) {
        activity.findViewById(R.id.header_bar_settings_button).performClick();
        // The settings fragment is added to the activity's support FragmentManager under this tag.
        return fragment(((FragmentActivity) activity).getSupportFragmentManager(), "Frequency/AccountSettings");
    }

    /**
     * The return type is chosen by the caller's assignment; if the tag names a different class,
     * the unchecked cast fails with ClassCastException at the caller, not here.
     */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(FragmentManager fm, String tag) {
        // Waiting for isResumed, not just presence, means getView and getDialog are set up once
        // this returns.
        AppLauncher.waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).isResumed());
        return (T) fm.findFragmentByTag(tag);
    }

    static String text(View root, int id) {
        // Throws NullPointerException when the id is missing from root and ClassCastException when
        // the view isn't a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly with no key events, which is enough for the dialogs, since they read
     * the field when the button is clicked.
     */
    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }
}
