/*
 * Checks two startup rules against AppLauncher's server. One test starts the main activity twice
 * and compares the stored session. The other points the API at a closed loopback port through the
 * system property "quavarix.api.target" and expects the network dialog. It then reopens that port
 * as a relay to the live server and presses Retry, and it restores the property in finally.
 * relay(), copy() and daemon() together form a small TCP forwarder that runs on daemon threads.
 */
package com.quavarix.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.quavarix.android.activity.MainActivity;
import com.quavarix.android.activity.PhoneMainActivity_;
import com.quavarix.android.activity.StartupActivity_;
import com.quavarix.sdk.model.Session2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's rules: a second start reuses the stored session instead of registering again, and
 * a start that can't reach the service offers Retry, which finishes the start once it is back.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void secondStartRestoresTheSession() throws Exception {
        final MainActivity first = (MainActivity) AppLauncher.start();
        AppLauncher.waitFor(() -> FollowingTest.tuner(first).contains("Goal Line"));
        Session2 session = FrequencyApplication.getSession();
        // another client of the same account follows a channel
        AppLauncher.server().send("POST", "users/channels/104", session.getToken().getTokenAccess(), null);
        AppLauncher.current.pause().stop().destroy();

        final MainActivity second = (MainActivity) AppLauncher.start();
        AppLauncher.waitFor(() -> FollowingTest.tuner(second).contains("World Report"));
        // The same device id and access token show that the stored session was reused instead of a
        // new registration.
        assertEquals(session.getDeviceId(), FrequencyApplication.getSession().getDeviceId());
        assertEquals(session.getToken().getTokenAccess(), FrequencyApplication.getSession().getToken().getTokenAccess());
        assertEquals("[Your Highlights, Favorites, Watch Later, Morning Brief, Tech Today, Goal Line, World Report]",
                FollowingTest.tuner(second).toString());
    }

    @Test
    public void networkErrorOffersRetry() throws Exception {
        String live = AppLauncher.server().baseUrl();
        // Port 0 lets the OS pick a free port; closing the socket leaves a port that nothing
        // listens on, so the start's connections are refused.
        ServerSocket probe = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        int port = probe.getLocalPort();
        probe.close();
        System.setProperty("quavarix.api.target", "http://127.0.0.1:" + port + "/api/2.0/");
        try {
            final StartupActivity_ startup = AppLauncher.track(org.robolectric.Robolectric.buildActivity(StartupActivity_.class,
                    new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))).setup().get();
            AppLauncher.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Network Problem Detected"));
            // While the dialog is up, no next activity has been started.
            assertEquals(null, shadowOf(startup).peekNextStartedActivity());

            // The relay must be listening before Retry is pressed, or the retry would be refused
            // again.
            relay(port, URI.create(live).getPort());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppLauncher.waitFor(() -> shadowOf(startup).peekNextStartedActivity() != null && startup.isFinishing());
            final MainActivity main = (MainActivity) AppLauncher.follow(shadowOf(startup).getNextStartedActivity());
            assertEquals(PhoneMainActivity_.class, main.getClass());
            AppLauncher.waitFor(() -> FollowingTest.tuner(main).contains("Goal Line"));
        } finally {
            System.setProperty("quavarix.api.target", live);
        }
    }

    /** The closed port comes back: it now passes each connection on to the stand-in. */
    private static void relay(int port, int target) throws Exception {
        final ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (true) {
                // Each accepted connection gets its own outbound socket and two copier threads,
                // one for each direction.
                Socket in = socket.accept();
                Socket out = new Socket(InetAddress.getLoopbackAddress(), target);
                daemon(() -> copy(in.getInputStream(), out.getOutputStream(), out));
                daemon(() -> copy(out.getInputStream(), in.getOutputStream(), in));
            }
        });
    }

    private static void copy(InputStream from, OutputStream to, Socket toSocket) throws Exception {
        from.transferTo(to);
        // Once the source reaches end of stream, shutting down only the output passes
        // end-of-stream to the peer while the socket can still receive the other direction.
        toSocket.shutdownOutput();
    }

    private interface Body {
        void run() throws Exception;
    }

    private static void daemon(Body body) {
        Thread thread = new Thread(() -> {
            try {
                body.run();
            } catch (Exception ignored) {
                // the connection or the test is over
            }
        });
        // Daemon threads blocked in accept() or read() do not keep the JVM alive after the tests;
        // their exceptions are dropped.
        thread.setDaemon(true);
        thread.start();
    }
}
