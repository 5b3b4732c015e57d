/*
 * Checks the error answers from FrequencyClient that the app's screens rely on, each test getting
 * the client through AppLauncher.client and reading one answer with AppLauncher.first, through
 * which the ApiException must reach assertThrows. The retry test installs a
 * NetworkErrorDialogHandler as the client's callback, points WebService at a closed port so a
 * request fails, and once the dialog shows restores the server address and clicks retry so the
 * held request succeeds. Because the client is a singleton, tearDown removes the callback after
 * every test.
 */
package com.quavarix.android.sdk.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.quavarix.android.AppLauncher;
import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.Credentials;
import com.quavarix.sdk.model.UserAccount;
import com.quavarix.sdk.webservice.WebService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.quavarix.android.AppLauncher.client;
import static com.quavarix.android.AppLauncher.first;
import static com.quavarix.android.AppLauncher.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The error answers the callers check, and a network error reaching the retry dialog. */
@RunWith(RobolectricTestRunner.class)
public class ClientErrorsTest {

    @After
    public void tearDown() {
        // Without this, the retry test's handler would stay on the shared client and catch errors
        // in later tests.
        FrequencyClient.getInstance().setCallback(null);
    }

    @Test
    public void wrongPasswordIsIncorrect() {
        FrequencyClient client = client();
        ApiException e = assertThrows(ApiException.class,
                () -> first(client.login(new Credentials("viewer@example.com", "wrong"))));
        // The rejection is matched by its message text, "incorrect", not by a status code.
        assertTrue(e.getMessage(), e.getMessage().contains("incorrect"));
    }

    @Test
    public void takenEmailIsAlreadyInUse() {
        FrequencyClient client = client();
        UserAccount account = new UserAccount();
        account.setEmail("viewer@example.com");
        account.setPassword("other1");
        // Setting an e-mail that another user holds fails in updateUser with a message containing
        // "already in use".
        ApiException e = assertThrows(ApiException.class, () -> first(client.updateUser(account)));
        assertTrue(e.getMessage(), e.getMessage().contains("already in use"));
    }

    @Test
    public void socialAccountOfAnotherUserIs409() {
        FrequencyClient client = client();
        Connection connection = new Connection();
        connection.setTitle("facebook");
        ApiException e = assertThrows(ApiException.class,
                () -> first(client.connectAccount(connection, "facebook-token-vera")));
        // A social account already linked to another user answers 409, the code the sign-up dialog
        // treats as a conflict.
        assertEquals(409, e.getStatusCode());
    }

    @Test
    public void deepLinkToAMissingVideoIs400() {
        FrequencyClient client = client();
        ApiException e = assertThrows(ApiException.class,
                () -> first(client.parseDeepLink("frequency://video/9999")));
        // An unknown video id in a deep link answers 400.
        assertEquals(400, e.getStatusCode());
    }

    @Test
    public void networkErrorWaitsForRetry() throws Exception {
        FrequencyClient client = client();
        // A plain Activity is enough to host the retry dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetworkErrorDialogHandler handler = new NetworkErrorDialogHandler(activity);
        client.setCallback(handler);
        int closed;
        // Port 0 picks a free port, and closing the socket at once leaves nothing listening there,
        // so requests to it are refused quickly.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        WebService.setTarget("http://127.0.0.1:" + closed + "/api/2.0/");
        AtomicReference<List<Category>> result = new AtomicReference<>();
        // result is set only if the request finally succeeds, which happens here only after the
        // retry.
        client.getCategories().subscribe(result::set);
        // The handler holds the failed request's callback until the user answers, so exactly one
        // must be pending while the dialog shows.
        waitFor(() -> handler.pendingCallbacks.size() == 1 && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The address is restored before the click so the retried request reaches the working
        // server.
        WebService.setTarget(AppLauncher.server().baseUrl());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> result.get() != null);
        // "Featured" is the first category, as ClientGuideTest also expects, showing that the
        // retried request returned real data.
        assertEquals("Featured", result.get().get(0).getTitle());
    }
}
