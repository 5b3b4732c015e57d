package com.quavarix.android;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.event.RX;
import com.quavarix.android.fragment.PostWatch;
import com.quavarix.android.sdk.playback.FrequencyPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching a video picked from a channel's list: the player page from the stand-in, the title
 * card, the controls and moving through the playlist. Under Robolectric the WebView runs no
 * script, so the test calls the page's JavaInterface bridge as the stand-in's page would.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    private MainActivity main;
    private WebView web;

    /** Opens channel 102 (Tech Today) from the tuner and taps its row at the position. */
    private void pick(final int position) throws Exception {
        main = VideoListTest.start();
        final ListView list = VideoListTest.tune(main, "102");
        if (position >= list.getAdapter().getCount()) {
            list.setSelection(list.getAdapter().getCount() - 1);
            // Waits until the list has grown past the position.
            AppLauncher.waitFor(() -> list.getAdapter().getCount() > position);
            list.setSelection(position);
            ShadowLooper.idleMainLooper();
        }
        // The id argument is 0; the row is found by its position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        // Lets the tap's posted work run before waiting for the player view to appear.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AppLauncher.waitFor(() -> main.findViewById(R.id.frequencyPlayer) != null);
    }

    /** The player's page from the stand-in is loaded and ready. */
    private void ready() throws Exception {
        web = Watch.ready(main);
    }

    private void page(String event, String... args) throws Exception {
        Watch.page(web, event, args);
    }

    /** Plays: the page reports playing and the title card's 3 s pass. */
    private void playing() throws Exception {
        // State 1 is playing. The 3 s idle runs the title card's timeout on the main looper.
        page("onStateChange", "1", "undefined");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private String js() {
        return shadowOf(web).getLastLoadedUrl();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private PostWatch watch() {
        return (PostWatch) main.getSupportFragmentManager().findFragmentByTag("Frequency/PostWatch");
    }

    private View controls() {
        return watch().getChildFragmentManager().findFragmentById(R.id.player_control_frame).getView();
    }

    private boolean buttonState(int attr) {
        for (int state : view(R.id.play_pause).getDrawableState())
            if (state == attr)
                return true;
        return false;
    }

    @Test
    public void pickedVideoPlaysFromTheStandInPage() throws Exception {
        // This is a concurrent map because the player's java.util.Timer fires the event off the
        // main thread.
        final Map<String, Long> watched = new ConcurrentHashMap<String, Long>();
        Subscription subscription = RX.POST_WATCHED_LONG_TIME.subscribe(
                video -> watched.put(video.getVideoId(), System.currentTimeMillis()));
        pick(1);
        assertEquals(View.VISIBLE, view(R.id.title_card).getVisibility());
        assertEquals("Cats & Dogs at the Science Fair", text(R.id.title_card_text));
        AppLauncher.waitFor(() -> ((ImageView) view(R.id.title_card_image)).getDrawable() != null);

        ready();
        // The page is loaded with the player URL as its base, so its relative links resolve
        // against that server.
        assertEquals(AppLauncher.server().playerUrl(), shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Frequency.Player"));
        // The player's WebView may not read files, neither directly nor across origins from file
        // URLs.
        assertFalse(web.getSettings().getAllowFileAccess() || web.getSettings().getAllowUniversalAccessFromFileURLs());
        assertTrue(js(), js().startsWith("javascript:player.loadVideo("));
        assertTrue(js(), js().contains("\"videoId\":\"1002\"") && js().contains("1002.mp4"));
        playing();
        // Timing starts once playing is reported. The 6000–9500 ms window allows real-timer slack
        // around the 7 s.
        long shown = System.currentTimeMillis();
        assertEquals(View.GONE, view(R.id.title_card).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.player_control_frame).getVisibility());
        // 7 s (real time: the player's java.util.Timer) after it shows
        AppLauncher.waitFor(() -> watched.containsKey("1002"));
        long after = watched.get("1002") - shown;
        assertTrue(after + " ms", after > 6000 && after < 9500);
        // Unsubscribing keeps the subscription from outliving this test.
        subscription.unsubscribe();
    }

    /** A player page whose download breaks off partway shows the error, not the cut page. */
    @Test
    public void playerPageCutOffShowsTheError() throws Exception {
        // Port 0 takes a free port. The socket is bound to loopback with a backlog of 1, enough
        // for the single request.
        ServerSocket cut = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try (Socket socket = cut.accept()) {
                // A chunk header of 6 announces the six bytes of "<html>". The socket then closes
                // with no final zero-size chunk, so the body ends partway.
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n6\r\n<html>\r\n".getBytes());
            } catch (IOException e) {
            }
        }).start();
        main = VideoListTest.start();
        ListView list = VideoListTest.tune(main, "102");
        // The property is set after the list has loaded, so only the player page's request goes to
        // the cut socket.
        System.setProperty("quavarix.player.url", "http://127.0.0.1:" + cut.getLocalPort() + "/index.html");
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Oups, something went wrong please try again!", ShadowToast.getTextOfLatestToast());
        // Closed so the port is released.
        cut.close();
    }

    @Test
    public void playerControls() throws Exception {
        pick(0);
        ready();
        playing();
        // A duration of 95 s shows as 01:35.
        page("getDuration", "95");
        page("onProgress", "30.5", "undefined");
        page("onProgress", "undefined", "undefined"); // no time: nothing changes
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Seconds are truncated, so 30.5 shows as 00:30 and the bar sits at 30.
        assertEquals(" 00:30", text(R.id.videoProgressBarText));
        assertEquals(" / 01:35", text(R.id.videoDuration));
        SeekBar seekBar = (SeekBar) view(R.id.video_progress_bar);
        assertEquals(30, seekBar.getProgress());
        assertEquals(95, seekBar.getMax());

        // a tap on the time shows the time left, and the choice is kept for the next player
        view(R.id.videoProgressBarText).performClick();
        // Time left is 95 − 30.5 = 64.5 s. Truncated to 64 s, that shows as -01:04.
        assertEquals("-01:04", text(R.id.videoProgressBarText));
        // The choice is stored as SHOW_TIME_ELAPSE=false in the "frequency" preferences.
        assertFalse(main.getSharedPreferences("frequency", Context.MODE_PRIVATE).getBoolean("SHOW_TIME_ELAPSE", true));

        view(R.id.play_pause).performClick();
        ShadowLooper.idleMainLooper();
        // Each button tap sends one script call to the page and flips the button's playing state.
        assertEquals("javascript:player.pause();", js());
        assertFalse(buttonState(R.attr.state_playing));
        view(R.id.play_pause).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:player.play();", js());
        assertTrue(buttonState(R.attr.state_playing));

        // the controls hide 5 s after playing starts, and a tap shows them again
        assertEquals(View.VISIBLE, controls().getVisibility());
        // 6 s runs past the 5 s hide delay.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, controls().getVisibility());
        tap(view(R.id.player_control_frame));
        assertEquals(View.VISIBLE, controls().getVisibility());

        // dragging the bar seeks there
        drag(seekBar, 0.5f);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // After the drag the last call sent is play.
        assertEquals("javascript:player.play();", js());
        // Time left follows the new position. For example, progress 48 leaves 47 s, shown as
        // -00:47.
        int left = 95 - seekBar.getProgress();
        assertTrue(seekBar.getProgress() > 35);
        assertEquals(String.format("-%02d:%02d", left / 60, left % 60), text(R.id.videoProgressBarText));

        // full screen on turning the phone, with the seek buttons; rewind goes back 10 s
        turn(Configuration.ORIENTATION_LANDSCAPE);
        assertTrue(watch().isFullScreen());
        assertEquals(View.VISIBLE, view(R.id.rewind).getVisibility());
        // Progress is reset to 30.5 so the 10 s rewind lands on a known 20.5.
        page("onProgress", "30.5", "undefined");
        view(R.id.rewind).performClick();
        assertEquals("javascript:player.seekTo(20.5, true);", js());
        turn(Configuration.ORIENTATION_PORTRAIT);
        assertFalse(watch().isFullScreen());
        assertEquals(View.GONE, view(R.id.rewind).getVisibility());

        // an error from the page stops playing: the button then plays again
        page("onError", "{\"code\":4,\"message\":\"Media error\"}", "undefined");
        view(R.id.play_pause).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:player.play();", js());

        // a video URL with escapes reaches the page's script as it is
        ((FrequencyPlayerView) view(R.id.frequencyPlayer)).loadVideo("http://127.0.0.1/a%20b%27c.mp4", "1", 0, true);
        // Uri.decode undoes the javascript: URL's own encoding. %20 and %27 must still be there
        // afterwards, so they reached the script undecoded.
        assertTrue(js(), Uri.decode(js()).contains("a%20b%27c.mp4"));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void fullScreenAndNext_tablet() throws Exception {
        pick(1);
        ready();
        playing();
        // a row tapped while a video is in the player goes through the title card to the video
        Watch.pick(main, "The Quietest Room on Earth");
        playing();
        assertEquals("The Quietest Room on Earth", watch().getPost().getTitle());
        assertEquals(View.GONE, view(R.id.title_card).getVisibility());
        view(R.id.full_screen_button).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(watch().isFullScreen());
        // the same player takes the next post
        view(R.id.skip).performClick();
        // The skip must load the next post into the same player view and stay in full screen.
        assertPlaying("1004");
        assertEquals(View.VISIBLE, view(R.id.frequencyPlayer).getVisibility());
        assertTrue(js(), js().startsWith("javascript:player.loadVideo(") && js().contains("\"videoId\":\"1004\""));
        view(R.id.full_screen_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(watch().isFullScreen());
    }

    @Test
    public void nextAndPrevious() throws Exception {
        pick(0);
        ready();
        playing();
        // previous stays on the first video
        fling(300);
        assertPlaying("1001");
        fling(-300);
        assertPlaying("1002");
        // The next and previous broadcasts move through the playlist like the flings do.
        main.sendBroadcast(new Intent("com.quavarix.android.ACTION_NEXT"));
        assertPlaying("1003");
        main.sendBroadcast(new Intent("com.quavarix.android.ACTION_PREVIOUS"));
        assertPlaying("1002");
        turn(Configuration.ORIENTATION_LANDSCAPE);
        view(R.id.skip).performClick();
        assertPlaying("1003");
        turn(Configuration.ORIENTATION_PORTRAIT);

        // at the end the next video plays, as the page reports the end (paused, then ended)
        ready();
        playing();
        // State 2 then 0 is paused then ended. The end alone moves on.
        page("onStateChange", "2", "undefined");
        page("onStateChange", "0", "undefined");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertPlaying("1004");

        // with auto-play off the replay icon shows instead
        FrequencyApplication.getPreferences().edit().putBoolean("AUTO_PLAY", false).commit();
        try {
            ready();
            playing();
            page("onStateChange", "2", "undefined");
            page("onStateChange", "0", "undefined");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // With auto-play off the post stays put, the button shows the finished state and the
            // controls stay up.
            assertEquals("1004", watch().getPost().getVideoId());
            assertTrue(buttonState(R.attr.state_finished));
            assertEquals(View.VISIBLE, controls().getVisibility());
        } finally {
            FrequencyApplication.getPreferences().edit().putBoolean("AUTO_PLAY", true).commit();
        }
    }

    @Test
    public void playlistWrapsAfterItsLastVideo() throws Exception {
        // Row 14 is the playlist's last video; its end goes back to 1001.
        pick(14);
        ready();
        playing();
        page("onStateChange", "2", "undefined");
        page("onStateChange", "0", "undefined");
        assertPlaying("1001");
    }

    /**
     * Waits out the player's 200 ms swipe throttle, then for the post to load in the player,
     * which shows its title card again.
     */
    private void assertPlaying(final String videoId) {
        final long from = System.currentTimeMillis();
        // 250 ms is past the player's 200 ms throttle. The title card showing again marks the new
        // post as loaded.
        AppLauncher.waitFor(() -> System.currentTimeMillis() - from > 250
                && videoId.equals(watch().getPost().getVideoId())
                && view(R.id.title_card).getVisibility() == View.VISIBLE);
        ShadowLooper.idleMainLooper();
        // The title card shows the playing post's title, and the playlist agrees on the video.
        assertEquals(watch().getPost().getTitle(), text(R.id.title_card_text));
        assertEquals(videoId, main.playlist.getPlayingPost().getVideoId());
    }

    /** A vertical fling on the player: up (negative) is the next video, down the previous. */
    private void fling(int dy) {
        View frame = view(R.id.player_control_frame);
        long t = SystemClock.uptimeMillis();
        float x = frame.getWidth() / 2f, y = frame.getHeight() / 2f;
        // The gesture runs from y − dy/2 to y + dy/2 within 20 ms. For example, dy = −300 moves up
        // 300 px, fast enough to count as a fling.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y - dy / 2f, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y + dy / 2f, 0));
    }

    private void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Runs the main looper on past the tap, so the controls' response has happened before the
        // caller checks them.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
    }

    private void drag(SeekBar bar, float to) {
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        // The drag starts at the left padding, the bar's zero end, and moves to the fraction of
        // the whole width.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, bar.getWidth() * to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bar.getWidth() * to, y, 0));
    }

    /** Turns the phone; the activity takes the change itself (configChanges="orientation"). */
    private void turn(int orientation) {
        // A copy, so the activity's current configuration is left as it is until the call.
        Configuration config = new Configuration(main.getResources().getConfiguration());
        config.orientation = orientation;
        // Called directly, as the activity handles orientation itself and is not recreated.
        main.onConfigurationChanged(config);
        ShadowLooper.idleMainLooper();
    }
}
