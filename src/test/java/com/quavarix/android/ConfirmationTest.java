/*
 * Starts the app through AppLauncher, publishes a string resource id on RX.SHOW_CONFIRMATION, and
 * checks the text of the latest toast that Robolectric recorded against that resource.
 */
package com.quavarix.android;

import com.quavarix.android.event.RX;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** A confirmation published on RX.SHOW_CONFIRMATION shows as a toast on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmationTest {

    /**
     * JUnit runs this after every test method, including one that fails.
     */
    @After
    public void close() {
        AppLauncher.close();
    }

    @Test
    public void confirmationToast() {
        AppLauncher.start();
        RX.SHOW_CONFIRMATION.onNext(R.string.saved_to_watch_later_confirmation);
        // The toast comes after the event is handled, so the text is compared only once some toast
        // has been recorded.
        AppLauncher.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Resolving the same resource id keeps the expected text tied to the string resource
        // rather than to a copy of its wording.
        assertEquals(org.robolectric.RuntimeEnvironment.getApplication().getString(R.string.saved_to_watch_later_confirmation), ShadowToast.getTextOfLatestToast());
    }
}
