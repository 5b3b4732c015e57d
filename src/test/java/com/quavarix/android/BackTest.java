/*
 * Drives the main activities with synthetic back-key presses and checks where the app lands after
 * each one: the header title, the visible panels, and MainActivity.actionStack, whose last element
 * is the current page. Phone tests walk from guide to category, channel videos and player, and
 * tablet tests use xlarge-land to check the secondary panel, the header tabs and the panel
 * headers.
 */
package com.quavarix.android;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.activity.MainPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The back key: each screen returns to the one before it and the app closes from the guide, as
 * the main activities' onBackPressed say; the pages and headers survive a recreation.
 */
@RunWith(RobolectricTestRunner.class)
public class BackTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void phone() {
        // Goes four levels down from the guide to the player, then backs out one level per press;
        // only the fourth press closes the activity.
        final MainActivity a = (MainActivity) AppLauncher.start();
        openMorningBrief(a);
        // Position 0 of Morning Brief's video list opens the player fragment, which is added
        // asynchronously, hence the wait.
        GuideTest.click(GuideTest.content(a).getListView(), 0);
        AppLauncher.waitFor(() -> player(a) != null && player(a).isAdded());

        back(a);
        // The first back only removes the player, and the video list behind it must still be
        // shown.
        assertFalse(player(a).isAdded());
        assertEquals("Morning Brief", GuideTest.texts(a, R.id.header_bar).get(0));
        assertTrue(GuideTest.texts(a, R.id.fragment_holder).contains("Monday Headlines"));
        back(a);
        assertEquals("News", GuideTest.texts(a, R.id.header_bar).get(0));
        assertEquals(3, GuideTest.channels(GuideTest.content(a)).size());
        back(a);
        assertEquals("Guide", GuideTest.texts(a, R.id.header_bar).get(0));
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneSearchAndSettings() {
        final MainActivity a = (MainActivity) AppLauncher.start();
        // Seven entries mean the guide list has loaded, and the header buttons are used only after
        // that.
        AppLauncher.waitFor(() -> GuideTest.count(GuideTest.content(a)) == 7);
        // The search button is pressed both before and after the query is typed; after the second
        // press, Search must be the current page.
        a.findViewById(R.id.header_bar_search_button).performClick();
        ((EditText) a.findViewById(R.id.header_bar_search_text)).setText("tech");
        a.findViewById(R.id.header_bar_search_button).performClick();
        assertEquals(MainPage.Search, MainActivity.actionStack.peek());
        back(a);
        assertEquals("Guide", GuideTest.texts(a, R.id.header_bar).get(0));
        assertEquals(7, GuideTest.count(GuideTest.content(a)));
        assertFalse(a.isFinishing());

        openNews(a);
        // The settings dialog is found by its fragment tag once the click has settled, and its
        // back key goes to the dialog's own window, not to the activity's.
        a.findViewById(R.id.header_bar_settings_button).performClick();
        TunerTest.settle();
        DialogFragment settings = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("Frequency/AccountSettings");
        assertTrue(settings.getDialog().isShowing());
        back(settings.getDialog());
        // Dismissing may leave no dialog at all, so either a null dialog or a hidden one passes;
        // the page beneath must still be News.
        assertFalse(settings.getDialog() != null && settings.getDialog().isShowing());
        assertEquals("News", GuideTest.texts(a, R.id.header_bar).get(0));
        back(a);
        assertEquals("Guide", GuideTest.texts(a, R.id.header_bar).get(0));
        assertFalse(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tablet() {
        // On a tablet, settings and search each make secondary_content visible, and a single back
        // hides it again while header_button_2 stays selected.
        final MainActivity a = (MainActivity) AppLauncher.start();
        AppLauncher.waitFor(() -> GuideTest.texts(a, R.id.post_list_holder).contains("Inside a Chip Factory"));
        View secondary = a.findViewById(R.id.secondary_content);
        a.findViewById(R.id.header_bar_settings_button).performClick();
        assertEquals(View.VISIBLE, secondary.getVisibility());
        back(a);
        assertEquals(View.INVISIBLE, secondary.getVisibility());
        assertTrue(a.findViewById(R.id.header_button_2).isSelected());

        a.findViewById(R.id.header_bar_search_button).performClick();
        ((EditText) a.findViewById(R.id.search_bar_search_text)).setText("tech");
        a.findViewById(R.id.header_bar_search_button).performClick();
        assertEquals(View.VISIBLE, secondary.getVisibility());
        back(a);
        assertEquals(View.INVISIBLE, secondary.getVisibility());

        // Tab switches are undone one per back: after going from tab 1 to tab 2, the first press
        // returns to tab 1 and its category panel, and the next press closes the app.
        a.findViewById(R.id.header_button_1).performClick();
        TunerTest.settle();
        a.findViewById(R.id.header_button_2).performClick();
        TunerTest.settle();
        back(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.category_holder).getVisibility());
        assertTrue(a.findViewById(R.id.header_button_1).isSelected());
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());
    }

    @Test
    public void phoneRecreation() {
        MainActivity a = (MainActivity) AppLauncher.start();
        openNews(a);
        // recreate rebuilds the activity through the same controller, so the new instance must be
        // used from here on; actionStack is static and is the same object before and after.
        a = (MainActivity) AppLauncher.current.recreate().get();
        // None sits at the bottom, so the stack holds exactly the guide and, above it, the News
        // channel list.
        assertEquals(Arrays.asList(MainPage.None, MainPage.Guide, MainPage.ChannelList), MainActivity.actionStack);
        assertEquals("News", GuideTest.texts(a, R.id.header_bar).get(0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.header_bar_arrow).getVisibility());
        assertEquals("[Morning Brief, Tech Today, World Report]", GuideTest.channels(GuideTest.content(a)).toString());
        back(a);
        assertEquals("Guide", GuideTest.texts(a, R.id.header_bar).get(0));
        assertFalse(a.isFinishing());

        // On a channel's videos, the header keeps the channel's icon with its title
        openMorningBrief(a);
        a = (MainActivity) AppLauncher.current.recreate().get();
        assertEquals("Morning Brief", GuideTest.texts(a, R.id.header_bar).get(0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.header_bar_icon).getVisibility());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletRecreation() {
        MainActivity a = (MainActivity) AppLauncher.start();
        final MainActivity started = a;
        AppLauncher.waitFor(() -> GuideTest.texts(started, R.id.panel_headers).size() == 4);
        a = (MainActivity) AppLauncher.current.recreate().get();
        TunerTest.settle();
        assertEquals(Arrays.asList("Categories", "Featured", "Your Highlights", "Inside a Chip Factory"), GuideTest.texts(a, R.id.panel_headers));
        // The tablet's start page is Watch, so one back moves to the guide's category panel
        // instead of closing the app.
        assertEquals(MainPage.Watch, MainActivity.actionStack.peek());
        back(a);
        assertEquals(View.VISIBLE, a.findViewById(R.id.category_holder).getVisibility());
        assertFalse(a.isFinishing());

        // Recreated on the guide, it shows the guide with the same pages
        a = (MainActivity) AppLauncher.current.recreate().get();
        TunerTest.settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.category_holder).getVisibility());
        // After the back from Watch, the stack grows to None, Watch, Guide rather than shrinking,
        // and recreation keeps it that way.
        assertEquals(Arrays.asList(MainPage.None, MainPage.Watch, MainPage.Guide), MainActivity.actionStack);
    }

    /**
     * Waits for the seven guide entries and opens position 4, which leads to News, then waits
     * until its three channels are both in the adapter and laid out as three list rows.
     */
    private static void openNews(final Activity a) {
        AppLauncher.waitFor(() -> GuideTest.count(GuideTest.content(a)) == 7);
        GuideTest.click(GuideTest.content(a).getListView(), 4);
        AppLauncher.waitFor(() -> GuideTest.channels(GuideTest.content(a)).size() == 3
                && GuideTest.content(a).getListView().getChildCount() == 3);
    }

    /** Opens the videos of News' first channel, Morning Brief. */
    private static void openMorningBrief(final Activity a) {
        openNews(a);
        GuideTest.click(GuideTest.content(a).getListView(), 0);
        AppLauncher.waitFor(() -> GuideTest.texts(a, R.id.fragment_holder).contains("Monday Headlines"));
    }

    private static android.support.v4.app.Fragment player(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.player_holder);
    }

    /** Presses and releases the back key in the window of an activity or a dialog. */
    static void back(Object window) {
        // Down and up are both sent because the platform acts on back when it sees the release of
        // a press that it saw start; a down alone would not go back.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (window instanceof Activity)
                ((Activity) window).dispatchKeyEvent(key);
            else
                ((Dialog) window).dispatchKeyEvent(key);
        }
        TunerTest.settle();
    }
}
