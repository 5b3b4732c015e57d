package com.quavarix.android;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.activity.TabletMainActivity;
import com.quavarix.android.adapters.PostAdapter;
import com.quavarix.android.adapters.TunerAdapter;
import com.quavarix.sdk.model.Video;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A channel's videos, opened from the tuner: the first page, the next one on scrolling to the
 * end, and the tuner's pinned lists (highlights, watch later, favorites) with the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    /** Starts the app and waits for the tuner's channels. */
    static MainActivity start() {
        final MainActivity main = (MainActivity) AppLauncher.start();
        // More than 3 rows means at least one followed channel past the three pinned ones has
        // arrived.
        AppLauncher.waitFor(() -> main.tunerFragment.getListAdapter() != null
                && main.tunerFragment.getListAdapter().getCount() > 3);
        // the tablet loads its first channel by itself: a tap waits until that is done
        if (main instanceof TabletMainActivity)
            AppLauncher.waitFor(() -> main.playlist != null && main.playlist.getListAdapter() != null
                    && main.playlist.getListAdapter().getCount() > 0);
        return main;
    }

    /** Taps the tuner's row of the channel and waits for its video list, or its empty state. */
    static ListView tune(final MainActivity main, String channelId) {
        TunerAdapter tuner = (TunerAdapter) main.tunerFragment.getListAdapter();
        int position = 0;
        // Throws IndexOutOfBoundsException if the channel isn't in the tuner.
        while (!tuner.getChannels().get(position).getChannelId().equals(channelId))
            position++;
        ListView rows = main.tunerFragment.getListView();
        // The row must be on screen, else getChildAt returns null.
        rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position,
                rows.getItemIdAtPosition(position));
        // The hidden progress bar means the load is done, whether it brought a list or the empty
        // state.
        AppLauncher.waitFor(() -> main.playlist != null && main.playlist.getView() != null
                && main.playlist.getChannel().getChannelId().equals(channelId)
                && main.playlist.getView().findViewById(R.id.post_progressbar).getVisibility() != View.VISIBLE);
        return main.playlist.getListView();
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<String>();
        for (Video video : ((PostAdapter) list.getAdapter()).getItems())
            titles.add(video.getTitle());
        return titles;
    }

    @Test
    public void channelPagesInOnScrollingToItsEnd() {
        check(start());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void channelPagesInOnScrollingToItsEnd_tablet() {
        check(start());
    }

    private static void check(MainActivity main) {
        final ListView list = tune(main, "102");
        assertEquals(View.VISIBLE, list.getVisibility());
        // The first page holds 12 videos.
        assertEquals(12, list.getAdapter().getCount());
        assertEquals("Inside a Chip Factory", titles(list).get(0));

        // Showing the last row asks for the next page, which brings the count to 15.
        list.setSelection(list.getAdapter().getCount() - 1);
        AppLauncher.waitFor(() -> list.getAdapter().getCount() == 15);
        // the last page came: scrolling on asks for nothing more
        list.setSelection(14);
        ShadowLooper.idleMainLooper();
        assertEquals(15, list.getAdapter().getCount());
        // No title twice: the second page doesn't repeat the first.
        assertEquals(15, new HashSet<String>(titles(list)).size());

        // a video with no id is bound all the same, also into a row that showed another video
        PostAdapter posts = (PostAdapter) list.getAdapter();
        posts.getItem(1).setVideoId(null);
        // The row built for position 0 is handed back as convertView for position 1.
        View row = posts.getView(1, posts.getView(0, null, list), list);
        assertEquals(titles(list).get(1), ((TextView) row.findViewById(R.id.postDisplayLabel)).getText().toString());
    }

    @Test
    public void pinnedListsAndTheEmptyState() throws Exception {
        MainActivity main = start();
        // Saves video 1101 to watch later before the list is opened; it shows as Monday Headlines.
        AppLauncher.server().send("POST", "users/save/videos/1101",
                FrequencyApplication.getSession().getToken().getTokenAccess(), null);

        ListView list = tune(main, "watchlaterXOXO");
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals("[Monday Headlines]", titles(list).toString());

        // Looked up once; the checks below hold only while the playlist keeps this view across
        // channels.
        View empty = main.playlist.getView().findViewById(R.id.no_videos_found);
        // Nothing was saved to favorites, so this list is empty.
        list = tune(main, "favoriteXOXO");
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(list.getVisibility() != View.VISIBLE);

        list = tune(main, "yourhighlightXOXO");
        assertTrue(empty.getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertTrue(titles(list).contains("Inside a Chip Factory"));
    }
}
