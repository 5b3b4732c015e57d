/*
 * Application subclass that exposes process-wide state through static members: the application
 * instance as a context, cached preferences, session state, typefaces, the foreground activity and
 * user settings. onCreate must run before the static getters that read instance, since
 * getPreferences, saveSessionState and getSession pass it on. At startup it decides whether this
 * is a first run and enables crash reporting only for non-debuggable builds. It then loads three
 * typefaces from assets and installs the bundled database. Session data is written in two places:
 * a database table through saveSessionState and the SessionStorage device session that getSession
 * reads.
 */
package com.quavarix.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Typeface;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.quavarix.android.entity.NewSessionState;
import com.quavarix.android.entity.SessionState;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.android.sdk.util.SessionStorage;
import com.quavarix.android.util.DatabaseHelper;
import com.quavarix.android.util.DatabaseInstaller;
import com.quavarix.android.util.FollowingUtil;
import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.model.UserSettings;

import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

/*
 * Global Application instance
 */
public class FrequencyApplication extends MultiDexApplication {
    private static String TAG = "Frequency/FrequencyApplication";

    /**
     * Set once in onCreate: true only on the first launch, and only when no installed database was
     * found.
     */
    public static boolean firstRun;
    public static Typeface typefaceRegular;
    public static Typeface typefaceBold;
    public static Typeface typefaceLight;

    /**
     * Assigned in onCreate and null before that, so getContext, getInstance and getPreferences
     * cannot be used earlier.
     */
    private static FrequencyApplication instance;
    private static UserSettings userSettings;
    private static SharedPreferences preferences;
    private static SessionState sessionState = new SessionState();
    private static NewSessionState newSessionState = new NewSessionState();

    /**
     * The activity last passed to setCurrentActivity; the account dialog sources cast it to
     * FragmentActivity and need it set before they run.
     */
    private static Activity currentActivity;

    private static FollowingUtil followingUtil = new FollowingUtil();
    public static List<String> facebookReadPermissions = Arrays.asList("public_profile", "email");
    public static List<String> facebookPublishPermissions = Arrays.asList("public_profile", "email");


    private static final String GCM_SENDER_ID_PRODUCTION = "YOUR_GCM_SENDER_ID";
    private static final String GCM_SENDER_ID_BETA = "YOUR_BETA_GCM_SENDER_ID";

    protected FrequencyClient sdkManager = FrequencyClient.getInstance();

    public FrequencyApplication() {}

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static FrequencyApplication getInstance() {
        return instance;
    }

    /**
     * Created on first request and then shared; it is not loaded from storage here.
     */
    public static UserSettings getUserSettings() {
        if (userSettings == null) {
            userSettings = new UserSettings();
        }
        return userSettings;
    }

    public static NewSessionState getNewSessionState(){
        return newSessionState;
    }

    public static void initialize() {}

    /**
     * Clears the table first so it holds at most this one saved state; if the insert fails, the
     * table is cleared again and left empty. A null sessionState only clears.
     */
    public static void saveSessionState() {
        DatabaseHelper.clearTable(SessionState.class);
        if(sessionState != null) {
            try {
                DatabaseHelper.createObject(sessionState);
                SessionStorage.getInstance(instance);
            } catch (SQLException e) {
                Log.e(TAG, "Failed saving session state", e);
                DatabaseHelper.clearTable(SessionState.class);
            }
        }
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * Uses the package name as the preferences file in private mode and is cached after the
     * first call.
     */
    public static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = instance.getSharedPreferences(instance.getPackageName(), Context.MODE_PRIVATE);
        }

        return preferences;
    }

    /**
     * Decided by whether the fixed API base address contains beta, not by the build type;
     * getGcmSenderId uses the same test.
     */
    public static boolean isProduction() {
        return !"https://api.media-service.example/api/1.0".contains("beta");
    }

    public static void setSessionState(SessionState session){
        sessionState = session;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        // Must come first, because getPreferences and the DatabaseInstaller below read instance.
        instance = this;
        followingUtil.setInstance();

        SharedPreferences preferences = getPreferences();
        // The local firstRun shadows the static field; the preference defaults to true, so a
        // missing key counts as a first run.
        boolean firstRun = preferences.getBoolean("FIRST_RUN", true);
        if (firstRun) {
            // A launch counts as a first run only if the database is also absent; for example, a
            // missing FIRST_RUN key with an existing database gives false.
            firstRun = !new DatabaseInstaller(instance).databaseExists();

            // Flip the bit off so subsequent runs don't call this again
            SharedPreferences.Editor editor = this.preferences.edit();
            // The editor comes from the static preferences field that getPreferences just filled;
            // apply writes the false flag in the background, so only the first launch reads true.
            editor.putBoolean("FIRST_RUN", false);
            editor.apply();
        }

        // Publishes the local result through the static field.
        this.firstRun = firstRun;

        /**
         * Setup Crashlytics error handler.
         */
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Don't init in debugging
            Log.i(TAG, "Not enabling Crashlytics in debug build");
        } else {
            Log.i(TAG, "Initializing Crashlytics");
            // Crash reporting is set up only in this branch, so debuggable builds never start it.
            Fabric.with(this, new Crashlytics());

        }

        /**
         * Load fonts and install the bundled database.
         */
        typefaceRegular = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeue.otf");
        typefaceBold = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeue-Bold.otf");
        typefaceLight = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeue-Light.otf");

        // A failed copy is fatal, because the Error ends startup; a failure opening the copied
        // database is only logged, and startup continues.
        DatabaseInstaller installer = new DatabaseInstaller(this);
        try {
            installer.copyDatabase();
        }
        catch (IOException e) {
            throw new Error("Unable to create database");
        }
        try {
            // Opening and then closing at once checks that the copied database opens; the
            // installer keeps no connection open.
            installer.openDatabase();
            installer.close();
        }
        catch (android.database.SQLException e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Picks the beta sender id when the API base address contains beta, matching isProduction.
     */
    public static String getGcmSenderId() {
        return "https://api.media-service.example/api/1.0".contains("beta") ? GCM_SENDER_ID_BETA : GCM_SENDER_ID_PRODUCTION;
    }

    /**
     * Reads the stored device session; read failures are printed and give null.
     */
    public static Session2 getSession() {
        try {
            SessionStorage storage = SessionStorage.getInstance(instance);
            return storage.getDevice();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
}
