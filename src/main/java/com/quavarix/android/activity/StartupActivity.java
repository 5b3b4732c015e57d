/*
 * Boots the app: onCreate points the shared FrequencyClient's network error handler at this
 * activity, prepares the Facebook session helper, locks screen orientation by device class and
 * starts analytics and the app rater. initServices, which StartupActivity_ runs once its layout is
 * bound, configures the client and the web service target, creates an UpgradeDialogHelper with a
 * StartupListener and subscribes a StartupLoadAction to device authentication. The static
 * startMainActivity and handleDeepLink take the activity as an argument rather than using an
 * instance.
 */
package com.quavarix.android.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.network.NetworkErrorDialogHandler;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.account.oauth.facebook.FacebookSessionManager;
import com.quavarix.android.util.AnalyticsTracker;
import com.quavarix.android.util.AndroidUtilsBase;
import com.quavarix.android.util.AppRater;
import com.quavarix.android.util.Env;
import com.quavarix.android.util.InstallReferrerReceiver;
import com.quavarix.android.util.UpgradeDialogHelper;
import com.quavarix.sdk.webservice.WebService;

/**
 * Startup activity.
 * Sets up the network error callback of the session, initializes the services
 * and then starts the main activity for the device type.
 *
 * @see #initServices()
 */
public class StartupActivity extends FragmentActivity
{

    /**
     * The FrequencyClient for this app
     */
    protected FrequencyClient frequencyClient = FrequencyClient.getInstance();
    /**
     * A reference to AndroidUtils
     */
    protected AndroidUtilsBase androidUtils;
    int maxAttempts = 3;

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FrequencyApplication.setCurrentActivity(this);
        // An existing callback is cast to NetworkErrorDialogHandler and re-pointed at this
        // activity; only when none is set is a new one made, and either way it is set back on the
        // client.
        NetworkErrorDialogHandler handler = (NetworkErrorDialogHandler) frequencyClient.getCallback();
        if (handler != null)
            handler.setActivity(this);
        else
            handler = new NetworkErrorDialogHandler(this);
        frequencyClient.setCallback(handler);

        FacebookSessionManager.initHelper(this, savedInstanceState);

        // Devices that are neither phone nor phablet are treated as tablets and locked to sensor
        // landscape; getCurrentActivity returns this activity, stored at the start of onCreate.
        if (!Env.isPhone(this) && !Env.isPhablet(this))
            FrequencyApplication.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            FrequencyApplication.getCurrentActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        AnalyticsTracker.initialize(this);
        AppRater.onAppLaunch(this);

    }

    /**
     * Initialize services and our API client
     */
    protected final void initServices()
    {
        frequencyClient.setClientId("");
        frequencyClient.setAppName("");
        frequencyClient.setDeviceId("");

        // The quavarix.api.target system property, when set, replaces the default API endpoint;
        // the target is set before authenticateDevice below runs.
        WebService.setTarget(System.getProperty("quavarix.api.target", "https://prd-api.service.example/api/2.0/"));

        new UpgradeDialogHelper(this, new StartupListener(this));

        // Authentication errors are only logged through RX.logError under the App/StartupActivity
        // tag.
        frequencyClient.authenticateDevice(this)
                .subscribe(new StartupLoadAction(this), RX.logError("App/StartupActivity"));
    }

    /**
     * Starts the main activity that fits the device type and closes this one
     */
    static void startMainActivity(StartupActivity activity)
    {
        Intent intent;
        if (!Env.isPhone(activity) && !Env.isPhablet(activity))
        {
            Log.i("App/StartupActivity", "Starting in tablet mode");
            intent = new Intent(activity, TabletMainActivity_.class);
        }
        else
        {
            Log.i("App/StartupActivity", "Starting in phone mode");
            intent = new Intent(activity, PhoneMainActivity_.class);
            // On phones, any activities above an existing PhoneMainActivity_ are cleared and that
            // instance is reused if it is on top; the tablet intent carries no flags.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(intent);
        // finish removes this activity so Back does not return to the startup screen.
        activity.finish();
    }

    /**
     * Publishes the install referrer, or else the data of the starting intent, as a deep link
     */
    static void handleDeepLink(StartupActivity activity)
    {
        try
        {
            String link = InstallReferrerReceiver.consumePendingReferrer();
            // A null or empty pending referrer falls back to the launch intent's data URI.
            if (!org.apache.commons.lang3.StringUtils.isNotEmpty(link))
            {
                Intent intent = activity.getIntent();
                if (intent.getData() != null)
                    link = intent.getDataString();
            }
            if (org.apache.commons.lang3.StringUtils.isNotEmpty(link))
            {
                if (link.contains("?campaign=watchOn"))
                    AnalyticsTracker.trackWatchOnCampaign(activity);
                RX.DEEP_LINK.onNext(link);
            }
        }
        catch (Exception e)
        {
            // Any exception is logged and swallowed, so a failure here does not reach the caller.
            Log.e("App/StartupActivity", "Failed handling deeplink", e);
        }
    }
}
