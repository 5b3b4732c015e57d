package com.quavarix.android;

import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.adapters.CategoryAdapter;
import com.quavarix.android.adapters.ChannelAdapter;
import com.quavarix.android.adapters.TunerAdapter;
import com.quavarix.android.fragment.BaseChannelListFragment;
import com.quavarix.android.fragment.PostListFragment;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Channel2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Following channels as a user does it on the phone: the row toggles of a category's channel list,
 * the add panel of a channel's video list and the info panel under the player, each checked
 * against the stand-in's following list and every place that shows the following state.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowingTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    /**
     * Its channel id is 103, see indie().
     */
    private static final String INDIE = "Indie Sessions";

    @Test
    public void firstRunFollowsTheDefaultChannels() throws Exception {
        final MainActivity main = (MainActivity) AppLauncher.start();
        List<String> defaults = Arrays.asList("Morning Brief", "Tech Today", "Goal Line");
        // The default follows reach the tuner after registration, so the tuner is awaited before
        // the following list is read.
        settle(() -> tuner(main).containsAll(defaults));
        // List equality: the stub's order is checked as well.
        assertEquals(defaults, following());
        // Three fixed entries come first, then the followed channels in the stub's order.
        assertEquals(Arrays.asList("Your Highlights", "Favorites", "Watch Later", "Morning Brief", "Tech Today",
                "Goal Line"), tuner(main));
    }

    @Test
    public void rowToggle() throws Exception {
        final MainActivity main = (MainActivity) AppLauncher.start();
        settle(() -> tuner(main).contains("Goal Line"));
        BaseChannelListFragment featured = openCategory(main, "Featured");
        final ToggleButton toggle = rowToggle(featured, INDIE);
        // The toggle is disabled while the request runs; waiting for it to be enabled waits for
        // the answer.
        toggle.performClick();
        settle(toggle::isEnabled);
        assertFollowed(main, true);
        toggle.performClick();
        settle(toggle::isEnabled);
        assertFollowed(main, false);

        // the "Social" list's YouTube placeholder is no channel of the service: it refuses the follow
        main.onBackPressed();
        final ToggleButton youTube = rowToggle(openCategory(main, "Social"), "YouTube");
        youTube.performClick();
        settle(youTube::isEnabled);
        assertFalse(youTube.isChecked());
        // The failure shows this exact toast, and the toggle is left unchecked.
        assertEquals("Oops ! something went wrong while adding that channel, please try again",
                ShadowToast.getTextOfLatestToast());
        assertFalse(following().contains("YouTube"));
    }

    @Test
    public void headerAndInfoPanel() throws Exception {
        final MainActivity main = (MainActivity) AppLauncher.start();
        settle(() -> tuner(main).contains("Goal Line"));
        BaseChannelListFragment featured = openCategory(main, "Featured");
        ListView rows = featured.getListView();
        // The adapter index is used as the child index, so the row must be on screen.
        int row = titles(rows(featured)).indexOf(INDIE);
        rows.performItemClick(rows.getChildAt(row), row, 0);
        settle(() -> content(main) instanceof PostListFragment && ((PostListFragment) content(main)).getListAdapter() != null);
        final PostListFragment posts = (PostListFragment) content(main);
        final View panel = posts.getView().findViewById(R.id.channel_header);
        assertFollowed(main, false);

        // the add panel slides out and the undo bar offers to take the add back; Undo slides it in again
        posts.getView().findViewById(R.id.followChannelToggle).performClick();
        undo(main);
        assertFollowed(main, true);
        // R.id.button is the undo bar's Undo.
        main.findViewById(R.id.button).performClick();
        // The panel slides back in on the delayed looper clock, which settle() moves on.
        settle(() -> panel.getVisibility() == View.VISIBLE && !FollowingUtil.isFollowing(indie()));
        assertFollowed(main, false);

        // the info panel under the player of the channel's first video
        final ListView videos = posts.getListView();
        // The first video of Indie Sessions opens the player with its info panel.
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        settle(() -> main.getSupportFragmentManager().findFragmentById(R.id.info_panel_holder) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.info_panel_holder).getView() != null);
        final View info = main.getSupportFragmentManager().findFragmentById(R.id.info_panel_holder).getView();
        final View bar = info.findViewById(R.id.followChannelToggle_holder);
        // The info panel binds its channel after it is shown.
        settle(() -> ((TextView) info.findViewById(R.id.channel_title)).getText().toString().equals(INDIE));
        assertFollowed(main, false);
        info.findViewById(R.id.followChannelToggle).performClick();
        undo(main);
        assertFollowed(main, true);
        main.findViewById(R.id.button).performClick();
        settle(() -> bar.getVisibility() == View.VISIBLE && panel.getVisibility() == View.VISIBLE
                && !FollowingUtil.isFollowing(indie()));
        assertFollowed(main, false);
        // one follow gave one bar: the video list under the panel showed none of its own
        assertNull(main.findViewById(R.id.button));
    }

    /** Waits for the undo bar that an add shows, once the slide-out is over. */
    private static void undo(final MainActivity main) {
        // The bar appears only after the slide-out, which needs the looper clock moved on.
        settle(() -> main.findViewById(R.id.button) != null);
        assertEquals("Channel Added", ((TextView) main.findViewById(R.id.message)).getText().toString());
    }

    /**
     * The stand-in's list, FollowingUtil, the tuner and what is shown (row toggle, channel header,
     * info panel) agree on whether Indie Sessions is followed.
     */
    private static void assertFollowed(MainActivity main, boolean followed) throws Exception {
        assertEquals(followed, following().contains(INDIE));
        Channel2 channel = indie();
        assertEquals(followed, FollowingUtil.isFollowing(channel));
        TunerAdapter tuner = (TunerAdapter) main.tunerFragment.getListAdapter();
        // A channel still pending in the tuner does not count as followed.
        assertEquals(followed, tuner.getChannels().contains(channel) && !tuner.isPendingChannel(channel));
        Fragment content = content(main);
        // Only the screens shown now are checked; the others have no views to compare.
        if (content instanceof BaseChannelListFragment)
            assertEquals(followed, rowToggle((BaseChannelListFragment) content, INDIE).isChecked());
        if (content instanceof PostListFragment)
            assertPanel(followed, content.getView().findViewById(R.id.channel_header));
        Fragment info = main.getSupportFragmentManager().findFragmentById(R.id.info_panel_holder);
        if (info != null && info.getView() != null)
            assertPanel(followed, info.getView().findViewById(R.id.followChannelToggle_holder));
    }

    /** On the phone a followed channel's add panel is gone; else it shows its toggle unchecked. */
    private static void assertPanel(boolean followed, View panel) {
        ToggleButton toggle = (ToggleButton) panel.findViewById(R.id.followChannelToggle);
        // Followed means the panel is GONE; not followed means any other visibility.
        assertEquals(followed, panel.getVisibility() == View.GONE);
        // An unfollowed panel must show its toggle unchecked and ready for a click.
        assertTrue(followed || !toggle.isChecked() && toggle.isEnabled());
    }

    /** Indie Sessions, as the app tells channels apart: by id. */
    private static Channel2 indie() {
        Channel2 channel = new Channel2();
        channel.setChannelId("103");
        return channel;
    }

    /** The titles of the channels that the stand-in has the app's user follow. */
    private static List<String> following() throws Exception {
        // Uses the session's access token, so the list is the user registered by this test.
        String json = AppLauncher.server().send("GET", "users/channels",
                FrequencyApplication.getSession().getToken().getTokenAccess(), null);
        List<String> titles = new ArrayList<String>();
        // The answer is a JSON array of channels, each with a title.
        for (JsonNode node : new ObjectMapper().readTree(json))
            titles.add(node.get("title").asText());
        return titles;
    }

    private static Fragment content(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    private static ToggleButton rowToggle(BaseChannelListFragment list, String title) {
        ListView rows = list.getListView();
        int row = titles(rows(list)).indexOf(title);
        // The child index is the adapter position minus the first visible one; a title that is
        // missing or off screen gives a null child.
        return (ToggleButton) rows.getChildAt(row - rows.getFirstVisiblePosition()).findViewById(R.id.followChannelToggle);
    }

    /** Taps a category of the guide and returns its channel list once the list is filled. */
    public static BaseChannelListFragment openCategory(final MainActivity main, String title) {
        settle(() -> content(main) instanceof ListFragment && ((ListFragment) content(main)).getListAdapter() instanceof CategoryAdapter);
        ListFragment guide = (ListFragment) content(main);
        CategoryAdapter categories = (CategoryAdapter) guide.getListAdapter();
        ListView rows = guide.getListView();
        // No break: every category with this title is clicked.
        for (int i = 0; i < categories.getCount(); i++) {
            if (categories.getCategory(i).getTitle().equals(title)) {
                // List positions count the header views before the categories.
                int position = i + rows.getHeaderViewsCount();
                rows.performItemClick(rows.getChildAt(position - rows.getFirstVisiblePosition()), position, 0);
            }
        }
        // Waits until the rows are laid out, since callers look up row views.
        settle(() -> content(main) instanceof BaseChannelListFragment && ((BaseChannelListFragment) content(main)).getListAdapter() != null
                && ((BaseChannelListFragment) content(main)).getListView().getChildCount() > 0);
        return (BaseChannelListFragment) content(main);
    }

    public static List<Channel2> rows(BaseChannelListFragment list) {
        ChannelAdapter adapter = (ChannelAdapter) list.getListAdapter();
        List<Channel2> channels = new ArrayList<Channel2>();
        for (int i = 0; i < adapter.getCount(); i++)
            channels.add((Channel2) adapter.getItem(i));
        return channels;
    }

    public static List<String> tuner(MainActivity main) {
        TunerAdapter adapter = (TunerAdapter) main.tunerFragment.getListAdapter();
        // Null before the tuner has an adapter; the empty list keeps settle conditions false
        // instead of throwing.
        return adapter == null ? new ArrayList<String>() : titles(adapter.getChannels());
    }

    public static List<String> titles(List<Channel2> channels) {
        List<String> titles = new ArrayList<String>();
        // Iterates over a copy of the given list.
        for (Channel2 channel : new ArrayList<Channel2>(channels))
            titles.add(channel.getTitle());
        return titles;
    }

    /** Runs the main looper, its clock moving on, until the condition holds. */
    public static void settle(final BooleanSupplier condition) {
        AppLauncher.waitFor(() -> {
            // Each round moves the looper's clock by 50 ms, so delayed tasks such as slides run;
            // waitFor() alone never moves it.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }
}
