package com.quavarix.android;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.sdk.playback.FrequencyPlayerView;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Picks a video as a user does: a channel in the tuner, then a row of its list; and plays the
 * player's page as its script would, through the JavaInterface bridge (Robolectric's WebView runs
 * no script).
 */
public final class Watch {

    private Watch() {
    }

    /** Opens the tuner's channel and picks the video; returns when the info panel shows it. */
    public static void video(final MainActivity main, String channel, String title) {
        // More than 3 rows: past the three pinned ones, so followed channels have arrived.
        AppLauncher.waitFor(() -> main.tunerFragment.getListAdapter() != null
                && main.tunerFragment.getListAdapter().getCount() > 3);
        tap(main.tunerFragment.getListView(), channel);
        pick(main, title);
    }

    /** Picks the video in the channel's list; returns when the info panel shows it. */
    public static void pick(final MainActivity main, final String title) {
        AppLauncher.waitFor(() -> main.playlist != null && main.playlist.isResumed()
                && AppLauncher.texts(main.playlist.getListView()).contains(title));
        tap(main.playlist.getListView(), title);
        // The list scrolls the row to its top for 300 ms before it plays it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        AppLauncher.waitFor(() -> {
            View shown = main.findViewById(R.id.info_panel_holder).findViewById(R.id.post_title);
            return shown != null && title.equals(((TextView) shown).getText().toString());
        });
    }

    /** Taps the shown row of the list that holds the text. */
    public static void tap(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppLauncher.texts(list.getChildAt(i)).contains(text)) {
                // Adapter position is the first shown position plus the child index.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                // Runs the work the click posts.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Names the shown texts so a failure tells what was on screen.
        throw new AssertionError(text + " is not in " + AppLauncher.texts(list));
    }

    /** The shown view under the root whose text is the given one. */
    public static View withText(View root, String text) {
        // Depth-first; the first match in child order wins, and a TextView that isn't VISIBLE is
        // skipped.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView
                && text.equals(((TextView) root).getText().toString()))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * The player's page has come from the stand-in, and the WebView and then the page report it
     * loaded and ready. Returns the player's WebView.
     */
    public static WebView ready(MainActivity main) throws Exception {
        // Reads a private field by name; renaming it in FrequencyPlayerView breaks this at run
        // time.
        Field player = FrequencyPlayerView.class.getDeclaredField("webViewPlayer");
        player.setAccessible(true);
        Object webViewPlayer = player.get(main.findViewById(R.id.frequencyPlayer));
        final WebView web = (WebView) webViewPlayer.getClass().getMethod("getView").invoke(webViewPlayer);
        // The player page has arrived once loadDataWithBaseURL has been called.
        AppLauncher.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        // First the WebView's page finished, then the page's onReady, in the order a real load
        // gives.
        shadowOf(web).getWebViewClient().onPageFinished(web, AppLauncher.server().playerUrl());
        page(web, "onReady", "undefined", "undefined");
        return web;
    }

    /** Calls the JavaInterface bridge as the page's script does. */
    public static void page(WebView web, String event, String... args) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("JavaInterface");
        Class<?>[] types = new Class<?>[args.length];
        // Every bridge method here takes only strings, so the method is found by name and argument
        // count.
        Arrays.fill(types, String.class);
        Method method = bridge.getClass().getMethod(event, types);
        method.setAccessible(true);
        // Cast to Object[] so the strings go as separate arguments, not as one array.
        method.invoke(bridge, (Object[]) args);
        // Runs the UI work the bridge call posted.
        ShadowLooper.idleMainLooper();
    }
}
