/*
 * Checks the info panel under the player on a phone and on an xlarge-land-xhdpi tablet.
 * Watch.video picks a video, and the test reads the panel's texts through AppLauncher.texts,
 * clicks its buttons and links, and waits on main.playlist's channel id to see where a link led.
 * The phone test counts RX.VIDEO_START observers before start and after close, to show that the
 * panel's subscription ends with the activity. The tablet test goes from the channel title to a
 * keyword link, then to a channel picked in the guide.
 */
package com.quavarix.android.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.ListFragment;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quavarix.android.AppLauncher;
import com.quavarix.android.GuideTest;
import com.quavarix.android.R;
import com.quavarix.android.Watch;
import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.event.RX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The info panel under the player: what it shows of the video, and where its links and buttons
 * lead.
 */
@RunWith(RobolectricTestRunner.class)
public class InfoPanelTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void phone() throws Exception {
        // Counted before start because other parts may already observe the event; the final check
        // compares against this base, not against zero.
        int subscribers = AppLauncher.observers(RX.VIDEO_START);
        final MainActivity main = (MainActivity) AppLauncher.start();
        Watch.video(main, "Your Highlights", "Cats & Dogs at the Science Fair");
        List<String> texts = AppLauncher.texts(main.findViewById(R.id.info_panel_holder));
        assertTrue(texts.toString(), texts.containsAll(List.of("Tech Today", "Cats & Dogs at the Science Fair",
                "via", "Cats & Dogs at the Science Fair. A short film from Tech Today.")));
        // Only the " ago" suffix is checked, leaving the amount of time free.
        assertTrue(((TextView) panel(main).findViewById(R.id.channel_last_update)).getText().toString().endsWith(" ago"));
        // The keyword links are the tablet's
        assertNull(panel(main).findViewById(R.id.related_topic_ll));

        Button more = (Button) main.findViewById(R.id.more_description);
        TextView description = (TextView) main.findViewById(R.id.post_description);
        // Two clicks go to the expanded state and back, so the description is collapsed again
        // before it is drawn.
        more.performClick();
        assertEquals(" - less ", more.getText().toString());
        assertEquals(200, description.getMaxLines());
        more.performClick();
        assertEquals(" + more ", more.getText().toString());
        assertEquals(10, description.getMaxLines());
        // drawn, it keeps the video's description
        description.draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
        assertEquals("Cats & Dogs at the Science Fair. A short film from Tech Today.", description.getText().toString());

        main.findViewById(R.id.button_share).performClick();
        // getNextStartedActivity returns the chooser the share button started without launching
        // it; the send intent sits inside as EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "Cats & Dogs at the Science Fair : https://video.example/watch/1002"));

        // The video came from the highlights; its "via" label opens its own channel
        panel(main).findViewById(R.id.channelDisplayLabel2).performClick();
        // Waiting on a title of channel 102 as well means its list has loaded, not only that the
        // channel was set.
        AppLauncher.waitFor(() -> "102".equals(main.playlist.getChannel().getChannelId())
                && AppLauncher.texts(main.playlist.getView()).contains("Inside a Chip Factory"));

        // Back to the list, and another video: the panel shows that one
        main.onBackPressed();
        // Watch.pick itself waits until the playlist is resumed and shows the title, so a short
        // idle after back is enough.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Watch.pick(main, "Inside a Chip Factory");
        // the panel no longer listens once its activity is gone
        AppLauncher.close();
        assertEquals(subscribers, AppLauncher.observers(RX.VIDEO_START));
    }

    @Test
    @Config(qualifiers = "xlarge-land-xhdpi")
    public void tablet() throws Exception {
        final MainActivity main = (MainActivity) AppLauncher.start();
        // The tablet starts by playing the first highlight; a pick shows in the same panel
        Watch.video(main, "Your Highlights", "Cats & Dogs at the Science Fair");
        // The header of the third holder names the channel or keyword shown, and it is read again
        // after each navigation.
        final TextView header = (TextView) main.findViewById(R.id.fragment_holder_3_header_text);

        // The channel opens, and the tablet plays its first video
        panel(main).findViewById(R.id.channel_title).performClick();
        // The wait is on the panel's own text, where the tablet shows the channel's first video
        // without a pick.
        AppLauncher.waitFor(() -> "102".equals(main.playlist.getChannel().getChannelId())
                && AppLauncher.texts(panel(main)).contains("Inside a Chip Factory"));
        assertEquals("Tech Today", header.getText().toString());
        // Picks the earlier video again so the panel shows it before its info button is pressed.
        Watch.pick(main, "Cats & Dogs at the Science Fair");

        main.findViewById(R.id.button_info).performClick();
        ViewGroup keywords = (ViewGroup) panel(main).findViewById(R.id.related_topic_ll);
        assertTrue(AppLauncher.texts(main.findViewById(R.id.meta_data_layout)).containsAll(
                List.of("via", "Tech Today", "Science")));
        // The keyword is drawn at text_l; the 0.5 delta allows for rounding between the dimension
        // and the text size.
        assertEquals(main.getResources().getDimension(R.dimen.text_l),
                ((TextView) Watch.withText(keywords, "Science")).getTextSize(), 0.5f);
        Watch.withText(keywords, "Science").performClick();
        // A keyword opens channel 201, with the keyword as the header and the metadata block
        // hidden.
        AppLauncher.waitFor(() -> "201".equals(main.playlist.getChannel().getChannelId()));
        assertEquals("Science", header.getText().toString());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.meta_data_layout).getVisibility());

        // A video of a channel that isn't followed, picked in the guide: the same panel shows its follow toggle's bar
        main.findViewById(R.id.header_button_1).performClick();
        // GuideTest.pane finds the guide's channel list fragment in its holder.
        final ListFragment channels = GuideTest.pane(main, R.id.channel_list_holder);
        AppLauncher.waitFor(() -> AppLauncher.texts(channels.getListView()).contains("Indie Sessions"));
        Watch.tap(channels.getListView(), "Indie Sessions");
        Watch.pick(main, "The Paper Lanterns Live");
        // The channel is not followed, so the follow toggle's bar is visible in the panel that
        // shows the picked video.
        assertEquals(android.view.View.VISIBLE, panel(main).findViewById(R.id.followChannelToggle_holder).getVisibility());
    }

    /**
     * Scopes lookups to the info panel's holder, so that a view with the same id elsewhere in the
     * activity is not found instead.
     */
    private static android.view.View panel(MainActivity main) {
        return main.findViewById(R.id.info_panel_holder);
    }
}
