package com.quavarix.android.util;

import com.quavarix.android.AppLauncher;
import com.quavarix.android.FollowingTest;
import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.event.FollowingRefreshedEvent;
import com.quavarix.android.event.RX;
import com.quavarix.android.fragment.BaseChannelListFragment;
import com.quavarix.sdk.model.Channel2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/**
 * The background refresh of the following list: while the main screen is resumed, a change that
 * another client makes on the service reaches the tuner and "My Channels"; on pause it stops, also
 * after a login has restarted it.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowingRefresherTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void refreshWhileResumed() throws Exception {
        final MainActivity main = (MainActivity) AppLauncher.start();
        // Waits until the first following list has loaded, so the changes below are measured
        // against it.
        FollowingTest.settle(() -> FollowingTest.tuner(main).contains("Goal Line"));
        final BaseChannelListFragment mine = FollowingTest.openCategory(main, "My Channels");
        FollowingRefresher refresher = FollowingRefresher.getInstance();
        // The refresh timer runs while the main screen is resumed.
        assertNotNull(refresher.refreshTimer);

        final List<FollowingRefreshedEvent> events = new ArrayList<FollowingRefreshedEvent>();
        Subscription subscription = RX.FOLLOWING_REFRESHED.subscribe(new Action1<FollowingRefreshedEvent>() {
            @Override
            public void call(FollowingRefreshedEvent event) {
                // Guarded because events may arrive from the timer's thread while this thread
                // reads the list.
                synchronized (events) {
                    events.add(event);
                }
            }
        });
        try {
            // another client of the same user drops Tech Today and adds World Report
            String token = FrequencyApplication.getSession().getToken().getTokenAccess();
            // The same user's token is used straight against the server, as another client would,
            // so the app learns of the change only through the refresh.
            AppLauncher.server().send("DELETE", "users/channels/102", token, null);
            AppLauncher.server().send("POST", "users/channels/104", token, null);
            // one tick of the 15 s timer
            new FollowingRefreshTask(refresher).run();
            List<String> expected = Arrays.asList("Morning Brief", "Goal Line", "World Report");
            FollowingTest.settle(() -> FollowingTest.titles(FollowingTest.rows(mine)).equals(expected)
                    && FollowingTest.tuner(main).equals(Arrays.asList("Your Highlights", "Favorites", "Watch Later",
                    "Morning Brief", "Goal Line", "World Report")));
            // the timer itself may have ticked in between: the changes are summed over the events
            List<String> added = new ArrayList<String>();
            List<String> removed = new ArrayList<String>();
            List<String> channels = null;
            synchronized (events) {
                for (FollowingRefreshedEvent event : events) {
                    for (Integer position : event.added.keySet())
                        added.add(position + ":" + event.added.get(position).getTitle());
                    removed.addAll(FollowingTest.titles(new ArrayList<Channel2>(event.removed)));
                    if (event.changed)
                        channels = FollowingTest.titles(event.channels);
                }
            }
            // World Report lands at position 2, after Morning Brief at 0 and Goal Line at 1.
            assertEquals(Arrays.asList("2:World Report"), added);
            assertEquals(Arrays.asList("Tech Today"), removed);
            assertEquals(expected, channels);
        } finally {
            // Unsubscribes even when an assertion fails, so no subscriber stays on the shared
            // subject after this test.
            subscription.unsubscribe();
        }

        // a login restarts the refresh (resetRefresh); the pause then stops it, old timer and new
        Timer before = refresher.refreshTimer;
        // resetRefresh replaces the timer, so both the old and the new timer must be stopped by
        // the pause.
        refresher.resetRefresh();
        Timer after = refresher.refreshTimer;
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        // An always-true condition only lets pending work finish after the pause.
        FollowingTest.settle(() -> true);
        assertNull(refresher.refreshTimer);
        for (Timer timer : new Timer[] {before, after})
            assertThrows(IllegalStateException.class, () -> timer.schedule(new FollowingRefreshTask(refresher), 60000));
    }
}
