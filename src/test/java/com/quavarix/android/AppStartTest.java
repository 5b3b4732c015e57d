/*
 * Runs the launch path once per screen size. The default configuration expects a portrait lock and
 * the phone activity, while the xlarge-land qualifier expects landscape and the tablet activity.
 * Both cases go through check, and close ends each test's activities and drains their requests so
 * nothing leaks into the next test.
 */
package com.quavarix.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.ListAdapter;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.activity.PhoneMainActivity_;
import com.quavarix.android.activity.StartupActivity_;
import com.quavarix.android.activity.TabletMainActivity_;
import com.quavarix.android.adapters.TunerAdapter;
import com.quavarix.sdk.model.Channel2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, as the launcher runs it: StartupActivity_ registers the device and hands on to
 * the main activity, which shows the tuner with the stand-in's channels and the guide's
 * categories. It prints the texts of the main screen and saves a screenshot under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void phone() throws Exception {
        check(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, PhoneMainActivity_.class, "phone");
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void tablet() throws Exception {
        check(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, TabletMainActivity_.class, "tablet");
    }

    /**
     * Takes the orientation that the startup screen must request, the main activity class that it
     * must open, and a name for the screenshot under target/start/.
     */
    private static void check(int orientation, Class<?> expected, String name) throws Exception {
        // the startup screen locks the orientation by screen size, registers and closes itself
        final StartupActivity_ startup = AppLauncher.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(orientation, startup.getRequestedOrientation());
        // Waiting for isFinishing first means the session check below runs after registration,
        // which happens before the startup screen closes.
        AppLauncher.waitFor(startup::isFinishing);
        assertNotNull(FrequencyApplication.getSession().getDeviceId());
        // Robolectric only records the intent of a started activity, so the main activity is
        // created here from that intent.
        Activity activity = AppLauncher.follow(shadowOf(startup).getNextStartedActivity());
        assertEquals(expected, activity.getClass());
        final MainActivity main = (MainActivity) activity;
        // The tuner list and the guide's Featured text both arrive asynchronously from the stub
        // server, so the wait needs both before the texts are read and the screen is drawn.
        AppLauncher.waitFor(() -> count(main.tunerFragment.getListAdapter()) > 0
                && AppLauncher.texts(activity.getWindow().getDecorView()).contains("Featured"));
        List<String> texts = AppLauncher.texts(activity.getWindow().getDecorView());
        File png = AppLauncher.screenshot(activity, "target/start/" + name + ".png");
        System.out.println("Main screen (" + name + "): " + texts);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        List<String> tuner = new ArrayList<String>();
        // Reads the titles from the adapter rather than from the views, so rows that are not laid
        // out still count; the adapter must be a TunerAdapter, or the cast fails.
        for (Channel2 channel : ((TunerAdapter) main.tunerFragment.getListAdapter()).getChannels())
            tuner.add(channel.getTitle());
        assertTrue(tuner.toString(), tuner.containsAll(Arrays.asList("Morning Brief", "Tech Today", "Goal Line")));
        assertTrue(texts.contains("Featured"));
    }

    /**
     * Treats a fragment that has no adapter yet as empty, so waitFor keeps polling instead of
     * throwing.
     */
    private static int count(ListAdapter adapter) {
        return adapter == null ? 0 : adapter.getCount();
    }
}
