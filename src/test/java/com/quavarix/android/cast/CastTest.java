/*
 * Drives the app through a cast session. Watch picks a video and brings its player page to
 * playing. A route carrying a CastDevice is then added to MediaRouter and selected. The test
 * checks the messages recorded by CastManager's apiClient and the views that switch between the
 * phone player and the title card. Both tests call playing before castTo, and then read the
 * apiClient's sentMessages list relative to an index taken at that point. Suspending the apiClient
 * ends the session and hands playback back to the WebView, whose last loaded URL carries the
 * resume position.
 */
package com.quavarix.android.cast;

import android.os.Bundle;
import android.support.v7.media.MediaRouter;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.cast.CastDevice;
import com.quavarix.android.AppLauncher;
import com.quavarix.android.R;
import com.quavarix.android.Watch;
import com.quavarix.android.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Casting the playing video to a device that the media router stand-in is given, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class CastTest {

    /**
     * Runs after each test, failed or not, so each test's launch is closed before the next one
     * starts.
     */
    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void castAndComeBack() throws Exception {
        final MainActivity main = (MainActivity) AppLauncher.start();
        Watch.video(main, "Your Highlights", "Inside a Chip Factory");
        WebView web = playing(main);
        // The cast button stays hidden while the router holds no route; castTo adds a route and
        // expects the button shown.
        final View castButton = main.findViewById(R.id.chrome_cast_skip_button);
        assertEquals(View.GONE, castButton.getVisibility());
        MediaRouter.RouteInfo route = castTo(castButton);
        // The test reaches the session through CastManager.getInstance and reads its apiClient's
        // fields directly, with no callback of its own.
        CastManager cast = CastManager.getInstance(null);
        assertTrue(cast.apiClient.sessionId != null);
        List<String> sent = cast.apiClient.sentMessages;
        // at is the index of the load message sent on connecting, and every later check indexes
        // sent from it: the next five messages land at at+1 to at+5, so any extra message between
        // steps shifts them all.
        int at = sent.size() - 1;
        // The load message's JSON escapes slashes as \/, so they are turned back into / before the
        // URL prefix is matched.
        String load = sent.get(at).replace("\\/", "/");
        assertTrue(load, load.startsWith("Freq.cast.load({") && load.contains("\"sourceId\":\"ex-1001\"")
                && load.contains("\"mp4URL\":\"http://127.0.0.1:"));
        assertEquals("Playing on Living Room TV",
                ((TextView) main.findViewById(R.id.chromecast_title_card_title)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.frequencyPlayer).getVisibility());

        // The two clicks pause and then play; idling after each lets its message be sent before
        // the next click, giving the pause and play found at at+1 and at+2.
        View playPause = main.findViewById(R.id.play_pause);
        playPause.performClick();
        ShadowLooper.idleMainLooper();
        playPause.performClick();
        ShadowLooper.idleMainLooper();
        // The receiver reports where it is, 5 s of 2 min, and the seek bar follows within a second
        cast.apiClient.messageCallbacks.get(CastManager.CAST_NAMESPACE)
                .onMessageReceived("{\"msg\":\"progress\",\"data\":{\"duration\":\"120000\",\"currentTime\":\"5000\"}}");
        // A full second lets the progress be applied: the receiver's 120000 ms duration shows as a
        // max of 120, so the bar counts whole seconds and progress 30 means 30 s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SeekBar seekBar = (SeekBar) main.findViewById(R.id.video_progress_bar);
        assertEquals(120, seekBar.getMax());
        // The drag is played through the listener that Robolectric recorded on the bar, in the
        // order a touch gives: start, move to 30, stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(seekBar);
        seekBar.setProgress(30);
        drag.onStopTrackingTouch(seekBar);
        ShadowLooper.idleMainLooper();
        // The seek goes at once, the pause and play of the drag on the main thread
        assertEquals(List.of("Freq.cast.pause();", "Freq.cast.play();"), sent.subList(at + 1, at + 3));
        // seekTo takes seconds as a decimal, so progress 30 is sent as 30.0.
        assertEquals("Freq.cast.seekTo(30.0);", sent.get(at + 3));
        assertEquals(List.of("Freq.cast.pause();", "Freq.cast.play();"), sent.subList(at + 4, at + 6));

        // The device goes away: the phone plays the video again, from where the device was
        cast.apiClient.suspend(7);
        ShadowLooper.idleMainLooper();
        assertFalse(cast.isConnected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.frequencyPlayer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.chromecast_title_card).getVisibility());
        // The resume position is 30, the seek target, not the 5 s the receiver last reported.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("javascript:player.loadVideo({")
                && shadowOf(web).getLastLoadedUrl().contains("\"videoId\":\"1001\"")
                && shadowOf(web).getLastLoadedUrl().contains("\"startPosition\":30"));
        // With the phone player back, play-pause drives the WebView through a javascript: URL
        // instead of a cast message.
        playPause.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:player.play();", shadowOf(web).getLastLoadedUrl());
        // The size is still at+6, with the last index at+5, so nothing was sent to the device
        // after it went away.
        assertEquals(at + 6, sent.size());

        // Cast again from 33.5 s, and the device goes away before it has told where it is
        Watch.page(web, "onProgress", "33.5", "undefined");
        // Selecting the kept route again reconnects without castTo, whose button check would fail
        // while a route is already present.
        MediaRouter.selectRoute(route);
        ShadowLooper.idleMainLooper();
        cast.apiClient.suspend(7);
        ShadowLooper.idleMainLooper();
        // No receiver progress came in this session, so the page's last reported 33.5 s is the
        // resume point.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("\"startPosition\":33.5"));

        // Removing the last route leaves the router empty, which hides the cast button again.
        MediaRouter.removeRoute(route);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, castButton.getVisibility());
    }

    /** Next while casting: the device plays the next video, and the phone's player stays away. */
    @Test
    public void nextPlaysOnTheDeviceOnly() throws Exception {
        final MainActivity main = (MainActivity) AppLauncher.start();
        Watch.video(main, "Your Highlights", "Inside a Chip Factory");
        WebView web = playing(main);
        MediaRouter.RouteInfo route = castTo(main.findViewById(R.id.chrome_cast_skip_button));
        List<String> sent = CastManager.getInstance(null).apiClient.sentMessages;
        int at = sent.size();
        // The next post's URL has its slashes escaped the way the load message's JSON writes them,
        // so it can be matched inside the raw message.
        String next = main.playlist.getNextPost().getMediaUrl().replace("/", "\\/");
        // The WebView's last URL is kept to show that the skip loads nothing into the phone
        // player.
        String shown = shadowOf(web).getLastLoadedUrl();

        main.findViewById(R.id.skip).performClick();
        // One second lets any delayed work of the skip run; exactly one message, a load of the
        // next URL, must follow.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(1, sent.size() - at);
        assertTrue(sent.get(at), sent.get(at).startsWith("Freq.cast.load(") && sent.get(at).contains("\"mp4URL\":\"" + next + "\""));
        assertEquals(View.GONE, main.findViewById(R.id.frequencyPlayer).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.chromecast_title_card).getVisibility());
        assertEquals(shown, shadowOf(web).getLastLoadedUrl());
        // Ends the session and removes the route so no device is left in the router for the next
        // test.
        CastManager.getInstance(null).apiClient.suspend(7);
        MediaRouter.removeRoute(route);
    }

    /** The stand-in router finds a device, which shows the cast button, and the user picks it. */
    private static MediaRouter.RouteInfo castTo(View castButton) {
        Bundle extras = new Bundle();
        // The device's name is what the title card later shows as "Playing on Living Room TV".
        new CastDevice("tv-1", "Living Room TV").putInBundle(extras);
        MediaRouter.RouteInfo route = new MediaRouter.RouteInfo("route-tv-1", "Living Room TV", extras, false);
        MediaRouter.addRoute(route);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, castButton.getVisibility());

        MediaRouter.selectRoute(route);
        ShadowLooper.idleMainLooper();
        assertTrue(CastManager.getInstance(null).isConnected());
        return route;
    }

    /** The page from the stand-in reports itself loaded and ready, and then playing. */
    private static WebView playing(MainActivity main) throws Exception {
        // Watch.ready leaves the page loaded and ready; the state change is then reported through
        // the same bridge the page's script uses.
        WebView web = Watch.ready(main);
        Watch.page(web, "onStateChange", "1", "undefined");
        // The title card's 3 s
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return web;
    }
}
