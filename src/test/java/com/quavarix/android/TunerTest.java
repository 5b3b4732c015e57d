package com.quavarix.android;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.adapters.TunerAdapter;
import com.quavarix.sdk.model.Channel2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The tuner, as a finger uses it: a tap opens a channel's videos (following a channel that isn't
 * followed yet first), a long press and drag moves a channel (the order is saved) or, dropped on
 * the remove bar, unfollows it.
 */
@RunWith(RobolectricTestRunner.class)
public class TunerTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void tapFollowsThenOpens() throws Exception {
        final MainActivity a = (MainActivity) AppLauncher.start();
        // The guide's list must have rows too, since the clicks below go by its positions.
        AppLauncher.waitFor(() -> FollowingTest.tuner(a).contains("Goal Line") && GuideTest.count(GuideTest.content(a)) > 0);
        // a channel opened from the guide that isn't followed shows in the tuner as pending
        GuideTest.click(GuideTest.content(a).getListView(), 4);
        AppLauncher.waitFor(() -> GuideTest.texts(a, R.id.fragment_holder).contains("World Report"));
        GuideTest.click(GuideTest.content(a).getListView(), 2);
        AppLauncher.waitFor(() -> FollowingTest.tuner(a).contains("World Report"));
        TunerAdapter tuner = (TunerAdapter) a.tunerFragment.getListAdapter();
        // Index 6 comes right after the six rows the tuner starts with, three pinned and three
        // followed.
        Channel2 pending = tuner.getChannel(6);
        assertTrue(tuner.isPendingChannel(pending));
        // Rows must stop moving first, or the touch lands on whatever row is under that point
        // mid-scroll.
        settle();
        tap(a.tunerFragment.getListView(), 6);
        AppLauncher.waitFor(() -> !tuner.isPendingChannel(pending));
        assertTrue(following().contains("\"104\""));

        settle();
        // Position 4 is Tech Today: the pending row is now followed and the earlier rows keep
        // their places.
        tap(a.tunerFragment.getListView(), 4);
        AppLauncher.waitFor(() -> GuideTest.texts(a, R.id.header_bar).contains("Tech Today")
                && GuideTest.texts(a, R.id.fragment_holder).contains("Inside a Chip Factory"));
    }

    @Test
    public void dragReordersAndRemoves() throws Exception {
        final MainActivity a = (MainActivity) AppLauncher.start();
        AppLauncher.waitFor(() -> FollowingTest.tuner(a).contains("Goal Line"));
        settle();
        ListView list = a.tunerFragment.getListView();
        drag(list, 4, 3);
        AppLauncher.waitFor(() -> following().matches(".*\"102\".*\"101\".*\"105\".*"));
        assertEquals("[Your Highlights, Favorites, Watch Later, Tech Today, Morning Brief, Goal Line]", FollowingTest.tuner(a).toString());

        // removed after a recreation: a row of the old tuner hears of it no more
        View old = row(list, 0);
        // Marks the old row; it must still be INVISIBLE at the end, showing the removal below left
        // it alone.
        old.setVisibility(View.INVISIBLE);
        final MainActivity b = (MainActivity) AppLauncher.current.recreate().get();
        settle();
        // Row 4 is Morning Brief after the move; to = -1 drops it on the remove bar.
        drag(b.tunerFragment.getListView(), 4, -1);
        AppLauncher.waitFor(() -> !following().contains("\"101\""));
        AppLauncher.waitFor(() -> !FollowingTest.tuner(b).contains("Morning Brief"));
        assertTrue(following().contains("\"102\""));
        assertEquals(View.INVISIBLE, old.getVisibility());
    }

    /**
     * Long-presses a row, moves the finger onto another row, or off the strip's edge onto the
     * remove bar (to = -1), and lifts it.
     */
    private static void drag(ListView list, int from, int to) {
        View row = row(list, from);
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Waits out the long-press timeout plus the tap timeout, so the list takes the press as a
        // long press and starts the drag.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + ViewConfiguration.getTapTimeout(), TimeUnit.MILLISECONDS);
        // x = -20 lies left of the list's edge, over the remove bar; otherwise the finger goes 10
        // px below the target row's top.
        float toX = to < 0 ? -20 : x, toY = to < 0 ? y : row(list, to).getTop() + 10;
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, toX, toY, 0));
        // The remove bar lights only while a drop would remove.
        assertEquals(to < 0, ((View) list.getParent()).findViewById(R.id.tuner_remove_bar).isActivated());
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    static void tap(ListView list, int position) {
        View row = row(list, position);
        long t = SystemClock.uptimeMillis();
        float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down, well short of a long press, so this is a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click that the list posts after the pressed state run.
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
    }

    private static View row(ListView list, int position) {
        // getChildAt counts shown rows only; a position off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Lets the posted and delayed UI work (scrolling, animations) run out. */
    static void settle() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** The account's following list as the stand-in holds it. */
    static String following() {
        try {
            return AppLauncher.server().send("GET", "users/channels", FrequencyApplication.getSession().getToken().getTokenAccess(), null);
        } catch (java.io.IOException e) {
            // A failed request fails the test rather than reading as an empty list.
            throw new AssertionError(e);
        }
    }
}
