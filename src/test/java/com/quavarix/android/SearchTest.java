/*
 * Drives search as a user would, through real touch events and editor actions under Robolectric,
 * then checks which fragments are added, what the playlist holds and what the server answered.
 * Every test starts the app through AppLauncher. search() opens the box, submits the query and
 * waits for a filled, visible list. playFirst() and openFirstChannel() click the list's first row
 * and check the player or the channel. tap() and idle() run the main looper so that posted UI work
 * finishes before each assertion, and the ActiveIme shadow is registered for the whole class.
 */
package com.quavarix.android;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.fragment.BaseSearchResultsFragment;
import com.quavarix.android.fragment.CategoryListFragment;
import com.quavarix.android.fragment.PostListFragment;
import com.quavarix.android.fragment.PostWatch;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.Video;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Search from the header, as a user taps and types it: results from the stand-in, playing a video
 * result with the results as its playlist, opening a channel result, back, the empty texts, the
 * empty query and a touch outside the box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchTest.ActiveIme.class)
public class SearchTest {

    @After
    public void close() {
        // JUnit runs @After methods even when the test fails, so each test's activities are torn
        // down before the next test starts.
        AppLauncher.close();
    }

    /** Robolectric's input method never reports itself active; a device's does while its keyboard is up. */
    @Implements(InputMethodManager.class)
    public static class ActiveIme extends ShadowInputMethodManager {
        @Implementation
        protected boolean isActive() {
            // Active exactly while the shadow records the soft input as visible, so isActive()
            // turns on and off as the app shows and hides the keyboard.
            return isSoftInputVisible();
        }

        @Implementation
        protected boolean isActive(View view) {
            // The per-view form also needs the view to hold focus, so a view that has lost focus
            // reads as inactive even while the keyboard is up.
            return isSoftInputVisible() && view.hasFocus();
        }
    }

    @Test
    public void phone() {
        Activity activity = AppLauncher.start();
        MainActivity main = (MainActivity) activity;
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();

        // The default qualifiers give the phone layout: the box is in the header bar, the player
        // goes into player_holder, and this query is submitted by the button.
        AdapterView<?> grid = search(activity, R.id.header_bar_search_text, "cats & dogs", false, R.id.search_results_post_grid);
        playFirst(main, grid, R.id.player_holder);
        // Back closes the player, so player_holder no longer holds an added fragment, and the
        // results are still in fragment_holder.
        activity.onBackPressed();
        idle();
        assertNull(shown(fm, R.id.player_holder));
        assertTrue(shown(fm, R.id.fragment_holder) instanceof BaseSearchResultsFragment);

        // This query is submitted by the IME action instead, so the phone test covers both ways of
        // submitting; opening a channel replaces the results with its post list.
        openFirstChannel(main, search(activity, R.id.header_bar_search_text, "tech", true, R.id.search_results_channel_list));
        assertTrue(shown(fm, R.id.fragment_holder) instanceof PostListFragment);
        activity.onBackPressed();
        idle();
        assertTrue(shown(fm, R.id.fragment_holder) instanceof BaseSearchResultsFragment);
        // The first back returns to the results and the second to the category list, and the
        // activity must still be running after both.
        activity.onBackPressed();
        idle();
        assertTrue(shown(fm, R.id.fragment_holder) instanceof CategoryListFragment);
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tablet() {
        Activity activity = AppLauncher.start();
        MainActivity main = (MainActivity) activity;
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        // the start plays the first channel's first post once its posts are in: wait for that,
        // so it can't replace the result played below
        AppLauncher.waitFor(() -> GuideTest.texts(activity, R.id.post_list_holder).contains("Inside a Chip Factory"));
        // The box is checked here before any search, so this touch cannot race the results or the
        // player.
        touchOutsideHidesBox(activity, R.id.search_bar_search_text, R.id.fragment_holder_4_header);

        AdapterView<?> grid = search(activity, R.id.search_bar_search_text, "cats & dogs", true, R.id.search_results_post_grid);
        playFirst(main, grid, R.id.post_watch_holder);
        activity.onBackPressed();
        idle();
        assertTrue(shown(fm, R.id.secondary_content) instanceof BaseSearchResultsFragment);

        openFirstChannel(main, search(activity, R.id.search_bar_search_text, "tech", false, R.id.search_results_channel_list));
        // Opening a channel takes the results out of secondary_content, a back brings them back,
        // and a second back empties secondary_content again without finishing the activity.
        assertNull(shown(fm, R.id.secondary_content));
        activity.onBackPressed();
        idle();
        assertTrue(shown(fm, R.id.secondary_content) instanceof BaseSearchResultsFragment);
        activity.onBackPressed();
        idle();
        assertNull(shown(fm, R.id.secondary_content));
        assertFalse(activity.isFinishing());
    }

    /** An empty query closes the box; no match shows the empty texts; a touch outside the box hides it and the keyboard. */
    @Test
    public void emptyQueryAndNoMatch() {
        Activity activity = AppLauncher.start();
        EditText box = activity.findViewById(R.id.header_bar_search_text);

        // The first tap opens the empty box and the second submits the empty query, which hides
        // the box.
        tap(activity, activity.findViewById(R.id.header_bar_search_button));
        tap(activity, activity.findViewById(R.id.header_bar_search_button));
        assertEquals(View.GONE, box.getVisibility());

        tap(activity, activity.findViewById(R.id.header_bar_search_button));
        box.setText("zebra xylophone");
        tap(activity, activity.findViewById(R.id.header_bar_search_button));
        // "zebra xylophone" matches nothing, so once the answer arrives the video tab shows its
        // empty text; tapping the channel tab then shows the channel one.
        AppLauncher.waitFor(() -> AppLauncher.texts(activity.getWindow().getDecorView()).contains("No videos found"));
        tap(activity, activity.findViewById(R.id.tab_channel));
        AppLauncher.waitFor(() -> AppLauncher.texts(activity.getWindow().getDecorView()).contains("No channels found"));
        touchOutsideHidesBox(activity, R.id.header_bar_search_text, R.id.fragment_holder);
    }

    /** A query's answers that come in after the next query was made are not shown. */
    @Test
    public void laterQueryWins() throws Exception {
        Activity activity = AppLauncher.start();
        AdapterView<?> grid = search(activity, R.id.header_bar_search_text, "cats & dogs", false, R.id.search_results_post_grid);
        BaseSearchResultsFragment results = (BaseSearchResultsFragment) shown(((FragmentActivity) activity).getSupportFragmentManager(), R.id.fragment_holder);
        // Waits until no request is running and the server is idle, so the count taken next
        // includes only the requests of the queries below.
        AppLauncher.waitFor(() -> AppLauncher.requests().getActiveCount() == 0 && !AppLauncher.server().busy());
        long done = AppLauncher.requests().getCompletedTaskCount();
        results.search("zebra xylophone");
        // Each query makes two requests: the first query's two complete, at done + 2, but the main
        // looper is not run, so their answers have not yet reached the results fragment.
        while (AppLauncher.requests().getCompletedTaskCount() < done + 2)
            Thread.sleep(20);
        results.search("cats & dogs");
        // Running the looper now delivers the first query's answers after the second query has
        // started; the empty text must not appear.
        ShadowLooper.idleMainLooper();
        assertFalse(AppLauncher.texts(activity.getWindow().getDecorView()).contains("No videos found"));
        // Reaching done + 4 means the second query's two requests have also completed; the grid
        // then holds its single video.
        AppLauncher.waitFor(() -> AppLauncher.requests().getCompletedTaskCount() >= done + 4);
        ShadowLooper.idleMainLooper();
        assertEquals(1, grid.getAdapter().getCount());
    }

    /** Opens the box from the header, types the query, submits it by the button or the IME action and waits for the list. */
    private static AdapterView<?> search(Activity activity, int boxId, String query, boolean ime, int listId) {
        EditText box = activity.findViewById(boxId);
        // The header button opens whichever box boxId names, the header box or the tablet's search
        // bar.
        tap(activity, activity.findViewById(R.id.header_bar_search_button));
        assertEquals(View.VISIBLE, box.getVisibility());
        box.setText(query);
        if (ime)
            box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        else
            tap(activity, activity.findViewById(R.id.header_bar_search_button));
        // Channel results are on the second tab, so the channel list only becomes visible after
        // this tap.
        if (listId == R.id.search_results_channel_list)
            tap(activity, activity.findViewById(R.id.tab_channel));
        AdapterView<?> list = activity.findViewById(listId);
        // Both data and visibility are required, because the adapter can fill before the list is
        // shown; isShown() also checks every ancestor.
        AppLauncher.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && list.getVisibility() == View.VISIBLE && list.isShown());
        return list;
    }

    private static void playFirst(MainActivity main, AdapterView<?> grid, int playerId) {
        Video video = (Video) grid.getAdapter().getItem(0);
        // "cats & dogs" matches exactly one video, with id "1002".
        assertEquals("1002", video.getVideoId());
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        PostWatch watch = (PostWatch) main.getSupportFragmentManager().findFragmentById(playerId);
        assertEquals(video, watch.getPost());
        // The played video's playlist is the result list itself, which here holds one item.
        assertEquals(Collections.singletonList(video), main.playlist.getPlayingList());
    }

    private static void openFirstChannel(MainActivity main, AdapterView<?> list) {
        Channel2 channel = (Channel2) list.getAdapter().getItem(0);
        assertEquals("Tech Today", channel.getTitle());
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The channel's posts load asynchronously; once they are in, both the playlist's channel
        // and the first post's channel must be "102".
        AppLauncher.waitFor(() -> main.playlist.getListAdapter() != null && main.playlist.getListAdapter().getCount() > 0);
        assertEquals("102", main.playlist.getChannel().getChannelId());
        assertEquals("102", ((Video) main.playlist.getListAdapter().getItem(0)).getChannel().getChannelId());
    }

    private static void touchOutsideHidesBox(Activity activity, int boxId, int outsideId) {
        EditText box = activity.findViewById(boxId);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        tap(activity, activity.findViewById(R.id.header_bar_search_button));
        // Opening the box must focus it and show the keyboard; the tap on outsideId must then hide
        // both.
        assertTrue(box.hasFocus() && shadowOf(imm).isSoftInputVisible());
        tap(activity, activity.findViewById(outsideId));
        assertEquals(View.GONE, box.getVisibility());
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    private static Fragment shown(FragmentManager fm, int id) {
        Fragment fragment = fm.findFragmentById(id);
        // findFragmentById can return a fragment that is no longer added; such a fragment counts
        // as not shown, so callers can assert null.
        return fragment != null && fragment.isAdded() ? fragment : null;
    }

    /** A finger down and up on the middle of the view, through the activity's window. */
    private static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Centre of the view in window coordinates; for example, a 200×50 view at (0, 100) is
        // tapped at (100, 125).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        // Dispatching through the activity, not the view, lets window-level touch handling, such
        // as a touch outside the box, see the event.
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The click is handled in work posted to the main looper, so it only takes effect once the
        // looper runs.
        idle();
    }

    /** Runs the main looper past the short delays the activities post (the phone's 50 ms restore). */
    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
