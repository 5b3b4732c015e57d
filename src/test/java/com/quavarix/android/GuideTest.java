/*
 * Drives the guide on a phone and on an xlarge-land tablet. It taps list rows through click and
 * reads list fragments with pane and content. It reads adapter contents with count and channels,
 * and header texts with texts. The phone tests step from categories to a category's channels,
 * switch the pop, whatNew and az sorts, and open a channel. At each step the header_bar texts and
 * the arrow and icon visibility are checked. The tablet test checks which holders are shown or
 * hidden and which header button is selected. Every test waits on adapter counts or texts before
 * asserting, because lists fill in asynchronously.
 */
package com.quavarix.android;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.sdk.model.Channel2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The guide: categories, a category's channels in three sorts, a channel's videos, with the
 * header following each step (phone), and the guide's panes and header buttons (tablet).
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void phone() {
        final Activity a = AppLauncher.start();
        // The category adapter holds 7 entries.
        AppLauncher.waitFor(() -> count(content(a)) == 7);
        assertEquals(Arrays.asList("Guide", "Search", "Settings"), texts(a, R.id.header_bar));
        assertEquals(View.GONE, a.findViewById(R.id.header_bar_arrow).getVisibility());

        // Row position 4 opens the News category.
        click(content(a).getListView(), 4);
        AppLauncher.waitFor(() -> channels(content(a)).size() == 3);
        assertEquals("News", texts(a, R.id.header_bar).get(0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.header_bar_arrow).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.header_bar_icon).getVisibility());
        // pop is the sort that is active when the category opens.
        assertTrue(a.findViewById(R.id.pop).isActivated());
        a.findViewById(R.id.whatNew).performClick();
        // whatNew gives this order, and the active flag moves from pop to whatNew.
        assertEquals("[Tech Today, World Report, Morning Brief]", channels(content(a)).toString());
        assertTrue(a.findViewById(R.id.whatNew).isActivated());
        assertFalse(a.findViewById(R.id.pop).isActivated());
        a.findViewById(R.id.az).performClick();
        // az sorts by title: Morning Brief, Tech Today, World Report.
        assertEquals("[Morning Brief, Tech Today, World Report]", channels(content(a)).toString());
        // by popularity, in the comparator's order (80, 95, 70 -> 70, 80, 95)
        a.findViewById(R.id.pop).performClick();
        assertEquals("[World Report, Morning Brief, Tech Today]", channels(content(a)).toString());

        // click takes a laid-out child view, so the three rows must exist before one is tapped.
        AppLauncher.waitFor(() -> content(a).getListView().getChildCount() == 3);
        // In the pop order World Report, Morning Brief, Tech Today, position 1 is Morning Brief.
        click(content(a).getListView(), 1);
        AppLauncher.waitFor(() -> texts(a, R.id.fragment_holder).contains("Tuesday Headlines"));
        assertEquals("Morning Brief", texts(a, R.id.header_bar).get(0));
        // The header icon becomes visible only on the channel step.
        assertEquals(View.VISIBLE, a.findViewById(R.id.header_bar_icon).getVisibility());
    }

    /** A sort tapped before the category's channels are in is kept, and the channels come in. */
    @Test
    public void phoneSortWhileLoading() {
        final Activity a = AppLauncher.start();
        AppLauncher.waitFor(() -> count(content(a)) == 7);
        click(content(a).getListView(), 4);
        ((MainActivity) a).getSupportFragmentManager().executePendingTransactions();
        a.findViewById(R.id.az).performClick();
        AppLauncher.waitFor(() -> channels(content(a)).size() == 3);
        // The az choice made before loading must still be active after the 3 channels arrive.
        assertTrue(a.findViewById(R.id.az).isActivated());
    }

    @Test
    public void phoneFollowingCategories() {
        final Activity a = AppLauncher.start();
        // The tuner must contain Goal Line before My Channels is opened, because that category
        // lists the followed channels.
        AppLauncher.waitFor(() -> count(content(a)) == 7 && FollowingTest.tuner((MainActivity) a).contains("Goal Line"));
        // My Channels: the stand-in's category of the account's followed channels
        click(content(a).getListView(), 1);
        // Three followed channels by default, in the order they were followed.
        AppLauncher.waitFor(() -> channels(content(a)).size() == 3);
        assertEquals("[Morning Brief, Tech Today, Goal Line]", channels(content(a)).toString());

        // The back button in the header returns to the 7 categories.
        a.findViewById(R.id.header_bar_back_button).performClick();
        AppLauncher.waitFor(() -> count(content(a)) == 7);
        // Social: built in the app from the first followed channel and the YouTube entry
        click(content(a).getListView(), 3);
        AppLauncher.waitFor(() -> channels(content(a)).size() == 3);
        // Morning Brief appears twice, and the tabLayout view is GONE for this category.
        assertEquals("[Morning Brief, Morning Brief, YouTube]", channels(content(a)).toString());
        assertEquals(View.GONE, a.findViewById(R.id.tabLayout).getVisibility());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tablet() {
        final Activity a = AppLauncher.start();
        // the first category's channels and the tuner's first channel's videos load by themselves
        AppLauncher.waitFor(() -> channels(pane(a, R.id.channel_list_holder)).size() == 3
                && texts(a, R.id.post_list_holder).contains("Inside a Chip Factory"));
        // With no tap, the first category's three channels fill channel_list_holder.
        assertEquals("[Tech Today, Indie Sessions, Goal Line]", channels(pane(a, R.id.channel_list_holder)).toString());
        // panel_headers may hold more texts, so only the first three are compared.
        assertEquals(Arrays.asList("Categories", "Featured", "Your Highlights"), texts(a, R.id.panel_headers).subList(0, 3));
        assertTrue(a.findViewById(R.id.header_button_2).isSelected());
        // At start header_button_2 is selected and the category pane is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.category_holder).getVisibility());

        a.findViewById(R.id.header_button_1).performClick();
        AppLauncher.waitFor(() -> a.findViewById(R.id.category_holder).getVisibility() == View.VISIBLE);
        assertTrue(a.findViewById(R.id.header_button_1).isSelected());
        assertEquals(View.VISIBLE, a.findViewById(R.id.channel_list_holder).getVisibility());
        // The watch pane becomes INVISIBLE rather than GONE while categories show.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.post_watch_holder).getVisibility());

        click(pane(a, R.id.category_holder).getListView(), 4);
        // Position 4 in the category pane is News, as on the phone.
        AppLauncher.waitFor(() -> channels(pane(a, R.id.channel_list_holder)).contains("World Report"));
        assertEquals("News", texts(a, R.id.panel_headers).get(1));
        AppLauncher.waitFor(() -> pane(a, R.id.channel_list_holder).getListView().getChildCount() == 3);
        // Row 0 of News here is Morning Brief, the channel whose videos and panel title are then
        // checked.
        click(pane(a, R.id.channel_list_holder).getListView(), 0);
        AppLauncher.waitFor(() -> texts(a, R.id.post_list_holder).contains("Monday Headlines"));
        assertEquals("Morning Brief", texts(a, R.id.panel_headers).get(2));

        a.findViewById(R.id.header_button_2).performClick();
        AppLauncher.waitFor(() -> a.findViewById(R.id.post_watch_holder).getVisibility() == View.VISIBLE);
        assertTrue(a.findViewById(R.id.header_button_2).isSelected());
        // Going back to header_button_2 hides the category pane again.
        assertEquals(View.GONE, a.findViewById(R.id.category_holder).getVisibility());
    }

    static List<String> channels(ListFragment f) {
        List<String> out = new ArrayList<String>();
        // A missing fragment or adapter gives an empty list, so waits can call this before the
        // pane exists.
        ListAdapter adapter = f == null ? null : f.getListAdapter();
        // Only Channel2 items are listed, and any other item type in the adapter is skipped.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            if (adapter.getItem(i) instanceof Channel2)
                out.add(((Channel2) adapter.getItem(i)).getTitle());
        return out;
    }

    static List<String> texts(Activity a, int id) {
        return AppLauncher.texts(a.findViewById(id));
    }

    public static ListFragment pane(Activity a, int id) {
        Fragment f = ((MainActivity) a).getSupportFragmentManager().findFragmentById(id);
        // This returns null for an empty holder or a fragment that is not a ListFragment.
        return f instanceof ListFragment ? (ListFragment) f : null;
    }

    /** The list fragment in the phone's content pane. */
    static ListFragment content(Activity a) {
        return pane(a, R.id.fragment_holder);
    }

    static int count(ListFragment f) {
        // The count is 0 while the fragment or its adapter is missing.
        return f == null || f.getListAdapter() == null ? 0 : f.getListAdapter().getCount();
    }

    /** A tap on a list row, as ListView reports it. */
    static void click(ListView list, int position) {
        // getChildAt indexes visible rows, so the first visible position is subtracted. For
        // example, position 4 with row 2 first visible gives child 2. The id comes from the
        // adapter at that position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
    }
}
