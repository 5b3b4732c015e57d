/*
 * Drives FrequencyClient's session and account calls under Robolectric. Each test takes a fresh
 * client from AppLauncher.client() and blocks on the first item of a returned stream through
 * first(). Device registration is checked for reuse of the cached session and for reads of
 * SessionStorage while another thread writes it. Login, sign-up, social login and account
 * connection are each checked by reading the user back with getCurrentUser. Password reset returns
 * no stream, so its outcome is read from the messages logged under FrequencyClient.errorTag.
 */
package com.quavarix.android.sdk.network;

import com.quavarix.android.sdk.util.SessionStorage;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.Credentials;
import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.model.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static com.quavarix.android.AppLauncher.client;
import static com.quavarix.android.AppLauncher.first;
import static com.quavarix.android.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The device session and the account jobs, through FrequencyClient against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ClientSessionTest {

    @Test
    public void registersTheDeviceOnceAndRestoresTheCachedSession() throws Exception {
        FrequencyClient client = client();
        Session2 registered = first(client.authenticateDevice(RuntimeEnvironment.getApplication()));
        // the cached session ends its stream, as a registration does (toList waits for the end)
        Session2 again = first(client.authenticateDevice(RuntimeEnvironment.getApplication()).toList()).get(0);
        // A device-only registration carries the anonymous role, unlike the ROLE_USER that a login
        // gets below.
        assertEquals("ROLE_ANONYMOUS", registered.getToken().getRoles()[0]);
        // a second auth/device would have issued a new token
        assertEquals(registered.getToken().getTokenAccess(), again.getToken().getTokenAccess());
        assertEquals(registered.getDeviceId(), again.getDeviceId());
        // the app's threads write the cached session while others read it
        SessionStorage storage = SessionStorage.getInstance(RuntimeEnvironment.getApplication());
        // Three hundred writes keep a write in progress for the reader loop below to run against.
        Thread writer = new Thread(() -> {
            for (int i = 0; i < 300; i++)
                storage.setDevice(again);
        });
        writer.start();
        // Polls until the writer ends, asserting on every read that a session is visible while it
        // is being rewritten.
        while (writer.isAlive())
            assertNotNull(storage.getDevice());
    }

    @Test
    public void logsInAndLoadsTheUser() {
        FrequencyClient client = client();
        Session2 session = first(client.login(new Credentials("viewer@example.com", "secret1")));
        assertEquals("ROLE_USER", session.getToken().getRoles()[0]);
        assertEquals("Vera", first(client.getCurrentUser()).getFirstName());
    }

    @Test
    public void signsUpAndLogsIn() {
        FrequencyClient client = client();
        UserAccount account = new UserAccount();
        // nanoTime makes the address differ on each run, so every run signs up an address not used
        // before.
        account.setEmail("new-" + System.nanoTime() + "@example.com");
        account.setPassword("secret2");
        // With a new address and a password, updateUser serves as the sign-up and returns the
        // account with the same e-mail.
        assertEquals(account.getEmail(), first(client.updateUser(account)).getEmail());
        // Only the login's completion matters here; getCurrentUser below then answers for the new
        // account.
        first(client.login(new Credentials(account.getEmail(), "secret2")));
        assertEquals(account.getEmail(), first(client.getCurrentUser()).getEmail());
    }

    @Test
    public void logsInWithASocialAccount() {
        FrequencyClient client = client();
        // The Facebook token here maps to the existing viewer account, as both the session and
        // getCurrentUser show.
        Session2 session = first(client.loginWithSocial("facebook-token-vera", "facebook"));
        assertEquals("viewer@example.com", session.getUserAccount().getEmail());
        assertEquals("viewer@example.com", first(client.getCurrentUser()).getEmail());
    }

    @Test
    public void connectsASocialAccount() {
        FrequencyClient client = client();
        Connection connection = new Connection();
        connection.setTitle("twitter");
        // The connection is sent with the lowercase provider name and a unique token, and it comes
        // back titled Twitter.
        assertEquals("Twitter", first(client.connectAccount(connection, "twitter-" + System.nanoTime())).getTitle());
        List<Connection> connections = first(client.getCurrentUser()).getConnections();
        // The new connection is the last of the user's connections.
        assertEquals("Twitter", connections.get(connections.size() - 1).getTitle());
    }

    @Test
    public void resetsAPasswordAndLogsAnUnknownAddress() {
        FrequencyClient client = client();
        // resetPassword returns nothing to wait on; a failure shows only as a log entry under
        // errorTag.
        client.resetPassword("viewer@example.com");
        client.resetPassword("nobody@example.com");
        // Polls until the unknown address has logged its error.
        waitFor(() -> !ShadowLog.getLogsForTag(FrequencyClient.errorTag).isEmpty());
        List<ShadowLog.LogItem> errors = ShadowLog.getLogsForTag(FrequencyClient.errorTag);
        // Exactly one error: the known address logged nothing, and the unknown one logged its
        // message.
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).msg, errors.get(0).msg.contains("No account uses that e-mail"));
    }
}
