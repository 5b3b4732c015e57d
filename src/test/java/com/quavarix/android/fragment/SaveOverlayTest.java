/*
 * Exercises the save overlay, a child fragment of SocialBarFragment tagged "Frequency/Save", whose
 * favorites and watch-later rows mirror the user's lists on AppLauncher.server(). The first test
 * adds the video to both lists straight through the server, opens the overlay, and toggles each
 * row off and on. After each click it waits for both the server's list, checked through holds, and
 * the row's selected and enabled state. It then polls the looper until the overlay has removed
 * itself. The tablet test checks the dialog window's size and that it does not dim the screen
 * behind it.
 */
package com.quavarix.android.fragment;

import android.view.WindowManager;

import com.quavarix.android.AppLauncher;
import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.Watch;
import com.quavarix.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The info panel's overlay that saves the video to the favorites and to watch later.
 */
@RunWith(RobolectricTestRunner.class)
public class SaveOverlayTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void saveAndFadeOut() throws Exception {
        final MainActivity main = (MainActivity) AppLauncher.start();
        Watch.video(main, "Tech Tod", "Inside a Chip Factory");
        // The session's access token lets the direct server calls act as the same user the app is
        // signed in as.
        final String token = FrequencyApplication.getSession().getToken().getTokenAccess();
        // Saved to both lists before, from another device of the same user: both rows show it
        // once their answers are in (they come in any order, off the main thread)
        AppLauncher.server().send("POST", "users/favorites/videos/1001", token, null);
        AppLauncher.server().send("POST", "users/save/videos/1001", token, null);

        // The rows are null until the overlay's view exists, so the wait checks favoriteRow for
        // null before reading isSelected.
        main.findViewById(R.id.button_save_to).performClick();
        final SocialBarFragment panel = (SocialBarFragment) main.getSupportFragmentManager()
                .findFragmentByTag("Frequency/SocialBarFragment");
        AppLauncher.waitFor(() -> overlay(panel) != null && overlay(panel).favoriteRow != null
                && overlay(panel).favoriteRow.isSelected() && overlay(panel).watchLaterRow.isSelected());
        final WatchOverlayFragment overlay = overlay(panel);

        overlay.watchLaterRow.performClick();
        // Each toggle waits on both sides: the server's list without video 1001, and the row
        // deselected and enabled again, ready for the next click.
        AppLauncher.waitFor(() -> !holds(token, "save", "1001") && !overlay.watchLaterRow.isSelected()
                && overlay.watchLaterRow.isEnabled());
        overlay.watchLaterRow.performClick();
        AppLauncher.waitFor(() -> holds(token, "save", "1001") && overlay.watchLaterRow.isSelected()
                && overlay.watchLaterRow.isEnabled());
        // Turning watch later back on shows its confirmation toast.
        assertEquals(main.getString(R.string.saved_to_watch_later_confirmation), ShadowToast.getTextOfLatestToast());

        overlay.favoriteRow.performClick();
        AppLauncher.waitFor(() -> !holds(token, "favorites", "1001") && !overlay.favoriteRow.isSelected()
                && overlay.favoriteRow.isEnabled());
        overlay.favoriteRow.performClick();
        // This time the confirmation toast, not the row's state, closes the wait on the favorites
        // save.
        AppLauncher.waitFor(() -> holds(token, "favorites", "1001")
                && main.getString(R.string.saved_to_favorite_confirmation).equals(ShadowToast.getTextOfLatestToast()));

        // Left alone for 7 s, it fades out over 400 ms and goes
        long saved = System.currentTimeMillis();
        // Each poll moves the main looper on by 100 ms until the overlay fragment can no longer be
        // found.
        AppLauncher.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return overlay(panel) == null;
        });
        assertTrue(System.currentTimeMillis() - saved >= 5000);
    }

    /** On a tablet the overlay sits beside its button, over an undimmed screen. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void tablet() throws Exception {
        final MainActivity main = (MainActivity) AppLauncher.start();
        Watch.video(main, "Your Highlights", "Inside a Chip Factory");
        main.findViewById(R.id.button_save_to).performClick();
        final SocialBarFragment panel = (SocialBarFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.info_panel_holder);
        AppLauncher.waitFor(() -> overlay(panel) != null && overlay(panel).isResumed());
        WindowManager.LayoutParams window = overlay(panel).getDialog().getWindow().getAttributes();
        // The window's size comes from the save_dialog dimensions, in pixels, and FLAG_DIM_BEHIND
        // must be unset.
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.save_dialog_W), window.width);
        assertEquals(main.getResources().getDimensionPixelSize(R.dimen.save_dialog_H), window.height);
        assertEquals(0, window.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Found by tag in the panel's child fragment manager: null before the overlay opens and after
     * it removes itself.
     */
    private static WatchOverlayFragment overlay(SocialBarFragment panel) {
        return (WatchOverlayFragment) panel.getChildFragmentManager().findFragmentByTag("Frequency/Save");
    }

    /**
     * Fetches the list with a GET and looks for the video id in the body; an IOException becomes
     * an AssertionError, which is unchecked, so callers need no throws clause.
     */
    private static boolean holds(String token, String list, String videoId) {
        try {
            return AppLauncher.server().send("GET", "users/" + list + "/videos", token, null)
                    .contains("\"video_id\":\"" + videoId + "\"");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
