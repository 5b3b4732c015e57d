/*
 * Starts MainActivity through AppLauncher, either with a VIEW intent built by view or after an
 * INSTALL_REFERRER broadcast. It then inspects the PostWatch fragment that watch finds in the
 * given holder. Phone tests read player_holder and tablet tests read post_watch_holder. Header and
 * panel texts come through GuideTest.texts, and a rejected link is checked by its toast.
 * AppLauncher.close runs after each test.
 */
package com.quavarix.android;

import android.content.Intent;
import android.net.Uri;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.activity.MainPage;
import com.quavarix.android.fragment.PostWatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Links of the forms sdk/entity/DeepLink names, from a VIEW intent or a stored install referrer,
 * open the linked channel and play its video; a link the service rejects shows a toast.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void phoneVideoLink() {
        // The video id is a path segment and the channel id travels as the cid query parameter.
        // With no qualifiers this runs the phone layout.
        final MainActivity a = (MainActivity) AppLauncher.start(view("frequency://video/1402?cid=F-105"));
        AppLauncher.waitFor(() -> watch(a, R.id.player_holder) != null);
        assertEquals("The Perfect Free Kick", watch(a, R.id.player_holder).getPost().getTitle());
        // actionStack is read statically from MainActivity, and its top must be the Watch page.
        assertEquals(MainPage.Watch, MainActivity.actionStack.peek());
        // The channel's list fills in after the video is shown, so the wait comes before the
        // header is read.
        AppLauncher.waitFor(() -> GuideTest.texts(a, R.id.fragment_holder).contains("Derby Day Highlights"));
        assertEquals("Goal Line", GuideTest.texts(a, R.id.header_bar).get(0));

        // Backed out of the app, then started from the launcher in the same process: the link was taken once
        while (!a.isFinishing())
            BackTest.back(a);
        // This second start passes no intent. The guide with its 7 categories and an empty
        // player_holder show that the earlier link did not open the video again.
        final MainActivity b = (MainActivity) AppLauncher.start();
        AppLauncher.waitFor(() -> GuideTest.count(GuideTest.content(b)) == 7);
        assertEquals("Guide", GuideTest.texts(b, R.id.header_bar).get(0));
        assertNull(watch(b, R.id.player_holder));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tabletChannelLink() {
        // On xlarge-land the watched post sits in post_watch_holder. The channel is named by its
        // slug, and its video "Derby Day Highlights" is expected to be played.
        final MainActivity a = (MainActivity) AppLauncher.start(view("frequency://channel/goal-line?cid=F-105"));
        AppLauncher.waitFor(() -> watch(a, R.id.post_watch_holder) != null
                && "Derby Day Highlights".equals(watch(a, R.id.post_watch_holder).getPost().getTitle()));
        AppLauncher.waitFor(() -> GuideTest.texts(a, R.id.post_list_holder).contains("The Perfect Free Kick"));
        // The third panel header, at index 2, carries the channel title.
        assertEquals("Goal Line", GuideTest.texts(a, R.id.panel_headers).get(2));
        assertTrue(a.findViewById(R.id.header_button_2).isSelected());
    }

    @Test
    public void installReferrer() {
        // Here the link uses path segments, video/1101/-/F-101, instead of a query. It is
        // Uri-encoded into the referrer extra.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", Uri.encode("frequency://video/1101/-/F-101")));
        // The receiver runs when the main looper is idled, so the referrer is stored before the
        // activity starts.
        ShadowLooper.idleMainLooper();
        final MainActivity a = (MainActivity) AppLauncher.start();
        AppLauncher.waitFor(() -> watch(a, R.id.player_holder) != null);
        assertEquals("Monday Headlines", watch(a, R.id.player_holder).getPost().getTitle());
        // Once the linked video is open, the PendingReferrer preference must be gone.
        assertFalse(FrequencyApplication.getPreferences().contains("PendingReferrer"));
    }

    @Test
    public void goneVideo() {
        // The link has no cid, and video 9999 is expected to be refused.
        final MainActivity a = (MainActivity) AppLauncher.start(view("frequency://video/9999"));
        AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("The video no longer exists", ShadowToast.getTextOfLatestToast());
        // After the refusal the app stays on the Guide page.
        assertEquals("Guide", GuideTest.texts(a, R.id.header_bar).get(0));
    }

    private static Intent view(String link) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(link));
    }

    /**
     * This returns null when the holder is empty. A fragment of another type would throw
     * ClassCastException.
     */
    private static PostWatch watch(MainActivity a, int holder) {
        return (PostWatch) a.getSupportFragmentManager().findFragmentById(holder);
    }
}
