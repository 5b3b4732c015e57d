/*
 * Checks AppRater's rules for showing the rate prompt and what its three buttons do, seeding and
 * reading the "apprater" SharedPreferences directly. Launch counts and the first-launch time are
 * written before AppLauncher.start or AppRater.onAppLaunch reads them. Watched videos are fed
 * either through RX.POST_WATCHED_LONG_TIME or by calling shouldShowRateDialog. The prompt is found
 * as the DialogFragment tagged Frequency/FrequencyDialog. The main looper is idled after each
 * event so that fragment transactions and click handlers run before the next assertion.
 */
package com.quavarix.android.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quavarix.android.AppLauncher;
import com.quavarix.android.R;
import com.quavarix.android.Watch;
import com.quavarix.android.event.RX;
import com.quavarix.sdk.model.Video;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rate-the-app prompt: launches and watched videos are counted, and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

    @After
    public void close() {
        // Runs after every test, including rules, which never starts the app.
        AppLauncher.close();
    }

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The third video watched in the third launch, three days after the first, brings the prompt. */
    @Test
    public void promptAtTheThirdVideoOfTheThirdLaunch() throws Exception {
        // Launched twice before, the first time four days ago
        prefs().edit().putLong("launch_count", 2).putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY)
                .putInt("video_count", 5).commit();
        // Starting the app counts a launch, turning the seeded 2 into 3.
        FragmentActivity main = (FragmentActivity) AppLauncher.start();
        assertEquals(3, prefs().getLong("launch_count", 0));
        for (int watched = 1; watched <= 3; watched++) {
            // No prompt shows before any of the three videos, so it appears only after the third.
            assertNull(dialog(main));
            // The player tells that a video has been watched long enough
            RX.POST_WATCHED_LONG_TIME.onNext(new Video());
            // Lets the event's handling and the dialog's transaction run on the main thread before
            // the next check.
            ShadowLooper.idleMainLooper();
        }
        View prompt = dialog(main).getView();
        // The prompt must show the title, the body text and all three button labels.
        assertTrue(AppLauncher.texts(prompt).containsAll(List.of(main.getString(R.string.rate_title),
                main.getString(R.string.rate_frequency_corpus), "Rate", "Later !", "No, thanks")));
    }

    /** Too few launches, too soon, or declined: no prompt. */
    @Test
    public void rules() {
        Context context = RuntimeEnvironment.getApplication();
        // Three launches on fresh preferences with the first launch just now: enough launches, but
        // too soon.
        AppRater.onAppLaunch(context);
        AppRater.onAppLaunch(context);
        AppRater.onAppLaunch(context);
        assertFalse(watchThree(context));
        // Backdating the first launch by four days meets the waiting time, and the fourth launch
        // then brings the prompt.
        prefs().edit().putLong("date_firstlaunch", System.currentTimeMillis() - 4 * DAY).commit();
        AppRater.onAppLaunch(context);
        assertTrue(watchThree(context));
        // With the count back at 1, the next launch makes only 2, too few even though the date
        // still qualifies.
        prefs().edit().putLong("launch_count", 1).commit();
        AppRater.onAppLaunch(context);
        assertFalse(watchThree(context));
        // Once the prompt is declined, a launch no longer counts: the count stays at 5 and no
        // prompt comes.
        prefs().edit().putLong("launch_count", 5).putBoolean("dontshowagain", true).commit();
        AppRater.onAppLaunch(context);
        assertEquals(5, prefs().getLong("launch_count", 0));
        assertFalse(watchThree(context));
    }

    /** Rate opens the store (or says it can't), later asks again later, no thanks never. */
    @Test
    public void buttons() throws Exception {
        FragmentActivity main = (FragmentActivity) AppLauncher.start();
        Application app = RuntimeEnvironment.getApplication();

        // With activity checking on, starting an activity that nothing resolves fails, so Rate
        // takes its error path: a toast, and alreadyrated stays unset.
        shadowOf(app).checkActivities(true);
        tap(main, "Rate");
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().getBoolean("alreadyrated", false));

        // With checking off, the store intent is recorded instead and can be read back.
        shadowOf(app).checkActivities(false);
        tap(main, "Rate");
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=com.quavarix.android"), store.getData());
        assertTrue(prefs().getBoolean("alreadyrated", false));

        // Clearing drops the flags set by the Rate taps; seeding 4 shows that Later resets the
        // count to 0 and leaves dontshowagain unset.
        prefs().edit().clear().putLong("launch_count", 4).commit();
        tap(main, "Later !");
        assertEquals(0, prefs().getLong("launch_count", -1));
        assertFalse(prefs().getBoolean("dontshowagain", false));

        tap(main, "No, thanks");
        assertTrue(prefs().getBoolean("dontshowagain", false));
        assertEquals("A kitten just lost its way because of you", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Shows the prompt, idles so the fragment is added, and clicks the button found by its label.
     * It then idles so the click and the dismissal run, and checks that the dialog is gone, since
     * every button is expected to close it.
     */
    private static void tap(FragmentActivity main, String button) {
        AppRater.showRateDialog(main);
        ShadowLooper.idleMainLooper();
        Watch.withText(dialog(main).getView(), button).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(dialog(main));
    }

    /**
     * Calls shouldShowRateDialog once per watched video and returns only the third call's answer;
     * the earlier answers are dropped.
     */
    private static boolean watchThree(Context context) {
        boolean show = false;
        for (int i = 0; i < 3; i++)
            show = AppRater.shouldShowRateDialog(context);
        return show;
    }

    /**
     * Returns null while no prompt is showing.
     */
    private static DialogFragment dialog(FragmentActivity main) {
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("Frequency/FrequencyDialog");
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the name must match the file AppRater keeps its counts in.
        return RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
    }
}
