/*
 * Answers static questions about the device and runtime: device family, screen class, orientation,
 * connectivity and installed packages, plus date parsing. The device identifier is worked out
 * once, from Build fields or, when no manufacturer or board/model rule matches, from screen-size
 * boolean resources. The result is kept in a static field that isTcl and isGoogleTv compare
 * against. Helpers without a Context use the application instance, so the application must exist
 * when they run.
 */
package com.quavarix.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Env {
    private static final String TAG = "Frequency/Env";

    private static final int MIN_YOUTUBE_APK_VERSION = 4216;
    
    private static Boolean youtubePlayerEnabled = null;
    private static Boolean youtubeIframeEnabled = null;
    /**
     * Null until getDeviceIdentifier first runs; Build values don't change while the process
     * lives, so the first result is reused.
     */
    private static String deviceIdentifier = null;

    private static Boolean isPhone = null;
    private static Boolean isPhablet = null;
    private static Boolean isTablet = null;
    private static final String DEVICE_IDENTIFIER_S5 = "samsungS5";
    private static final String DEVICE_IDENTIFIER_PHONE = "androidPhone";
    private static final String DEVICE_IDENTIFIER_TABLET = "androidTablet";
    private static final String DEVICE_IDENTIFIER_TV = "androidTv";
    private static final String DEVICE_IDENTIFIER_TCL = "androidTCL";
    private static final String DEVICE_IDENTIFIER_AMAZON_TV = "amazonTv";
    private static final String DEVICE_IDENTIFIER_AMAZON_KINDLE = "amazonKindle";

    public static String getDeviceIdentifier() {
        if (Env.deviceIdentifier == null) {
            Env.deviceIdentifier = computeDeviceIdentifier();
        }
        return Env.deviceIdentifier;
    }

    private static String computeDeviceIdentifier() {
        String board = Build.BOARD;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        final String product = Build.PRODUCT;

        // Null Build fields become empty strings so the lowercase and contains checks below cannot
        // throw.
        if (manufacturer == null) {
            manufacturer = "";
        }
        if (model == null) {
            model = "";
        }
        if (board == null) {
            board = "";
        }

        // The checks run in this order and the first match wins, so a device matching an earlier
        // test never reaches the screen-size fallback.
        if (manufacturer.toLowerCase().contains("sony")) {
            if (board.toLowerCase().contains("nsz")) {
                return DEVICE_IDENTIFIER_TV;
            }

            return DEVICE_IDENTIFIER_TV;
        } else if (board.toLowerCase().contains("tcl")
                && model.toLowerCase().contains(" tcl ")) {
            // Needs the board to contain the token and the lowercased model to contain it with a
            // space on each side; the exact board and model checked in isTclMS801 pass both tests.
            return DEVICE_IDENTIFIER_TCL;
        } else if (manufacturer.toLowerCase().contains("amazon")
                && model.startsWith("AFT")) {
            // The same manufacturer test splits on the model prefix: a prefixed model gives
            // DEVICE_IDENTIFIER_AMAZON_TV, any other model DEVICE_IDENTIFIER_AMAZON_KINDLE.
            return DEVICE_IDENTIFIER_AMAZON_TV;
        } else if (manufacturer.toLowerCase().contains("amazon")
                && !model.startsWith("AFT")) {
            return DEVICE_IDENTIFIER_AMAZON_KINDLE;
        }

        // When screen_normal or screen_large is true the result is DEVICE_IDENTIFIER_PHONE; every
        // other screen, xlarge or unflagged, gets DEVICE_IDENTIFIER_TABLET.
        if (isPhone() || isPhablet()) {
            return DEVICE_IDENTIFIER_PHONE;
        } else {
            return DEVICE_IDENTIFIER_TABLET;
        }
    }

    /**
     * @return true if the device is manufactured by Amazon
     */
    public static boolean isAmazonDevice(Context context) {
        if (context == null) {
            context = FrequencyApplication.getInstance();
        }
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            manufacturer = "";
        }
        // Lowercasing makes the match case-insensitive; a null manufacturer has become an empty
        // string and gives false.
        return manufacturer.toLowerCase().contains("amazon");
    }

    /**
     * True only when isAmazonDevice holds and the screen_xlarge resource is true; a null context
     * falls back to the application instance.
     */
    public static boolean isKindle10(Context context) {
        if (context == null) {
            context = FrequencyApplication.getInstance();
        }
        return isAmazonDevice(context) && isTablet(context);
    }

    public static boolean isTcl() {
        return getDeviceIdentifier().equals(Env.DEVICE_IDENTIFIER_TCL);
    }

    public static boolean isTclMS801(){
        String board = Build.BOARD;
        String model = Build.MODEL;

        if (model == null) {
            model = "";
        }
        if (board == null) {
            board = "";
        }

        // Both strings must match exactly, case included; a prefix or a different case gives
        // false.
        if(board != null && model != null && board.equals("BD_CUS19TCL_6A801") && model.equals("Full AOSP on Tcl Amber3")){
            return true;
        }
        return false;
    }

    public static boolean isTclMS801And720p(){
        String board = Build.BOARD;
        String model = Build.MODEL;

        if (model == null) {
            model = "";
        }
        if (board == null) {
            board = "";
        }
        // Uses the application context, so it works without an Activity.
        WindowManager wm = (WindowManager) FrequencyApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getSize reports the size for the current rotation, so size.y is the current height: a
        // 1280x720 screen in landscape gives 720 and passes, and the same screen in portrait gives
        // 1280 and fails.
        display.getSize(size);

        if (size.y == 720 && board != null && model != null && board.equals("BD_CUS19TCL_6A801") && model.equals("Full AOSP on Tcl Amber3")){
            return true;
        }
        return false;
    }

    public static boolean isGoogleTv() {
        // computeDeviceIdentifier returns DEVICE_IDENTIFIER_TV only from its first manufacturer
        // test, so this is true exactly for devices that pass that test.
        return getDeviceIdentifier().equals(Env.DEVICE_IDENTIFIER_TV);
    }

    private static boolean isPhone() {
        return isPhone(FrequencyApplication.getInstance());
    }

    public static boolean isPhone(Context context) {
        return context.getResources().getBoolean(R.bool.screen_normal);
    }

    private static boolean isTablet() {
        return isTablet(FrequencyApplication.getInstance());
    }

    public static boolean isTablet(Context context) {
        return context.getResources().getBoolean(R.bool.screen_xlarge);
    }

    private static boolean isPhablet() {
        return isPhablet(FrequencyApplication.getInstance());
    }

    public static boolean isPhablet(Context context) {
        return context.getResources().getBoolean(R.bool.screen_large);
    }

    public static boolean isTv() {
        return false;
    }

    public static boolean isYouTubeIframeEnabled() {
        if (Env.youtubeIframeEnabled == null) {
            // JELLY_BEAN is API 16, so the flag is true on API 16 and later and is cached after
            // the first call.
            Env.youtubeIframeEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        }

        return Env.youtubeIframeEnabled;
    }

    public static int getScreenOrientation(final Activity activity) {
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

        // When width equals height neither test below passes, so a square screen is handled like a
        // natural-landscape one.
        final int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        final DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;

        // The device's natural orientation is portrait when rotation and size agree on it.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                && height > width)
                || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                && width > height)) {
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_90:
                    // Both quarter turns give the plain LANDSCAPE constant; reverse orientations
                    // are never returned.
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                default:
                    Log.e(Env.TAG, "Unknown screen orientation. Defaulting to portrait.");
                    break;
            }
        } else {
            // Natural-landscape case: a tablet at ROTATION_0 with width 1280 and height 800 fails
            // both tests above and gets LANDSCAPE; at ROTATION_90, with width 800 and height 1280,
            // it gets PORTRAIT.
            switch (rotation) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
                case Surface.ROTATION_90:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                case Surface.ROTATION_270:
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    break;
                default:
                    Log.e(Env.TAG, "Unknown screen orientation. Defaulting to landscape.");
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    break;
            }
        }

        return orientation;
    }

    public static Date parseDate(String dateString) {
        Date returnDate = null;
        // Null or empty input returns null without trying any pattern.
        if (dateString == null || dateString.isEmpty()) {
            return returnDate;
        }
        // A fraction after the seconds is left unread: SimpleDateFormat has no field for
        // microseconds, and parse stops at the end of the pattern.
        String[] dateFormat = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ssZ"};
        // The second pattern's Z accepts numeric offsets such as +0000, so a trailing Z is
        // rewritten first: a string ending in ...:00Z ends in ...:00+0000 instead.
        dateString = dateString.replaceAll("Z$", "+0000");
        // Patterns are tried in order and the first successful parse wins; a ParseException just
        // moves on to the next pattern.
        for (int i = 0; i < dateFormat.length; i++) {
            SimpleDateFormat format = new SimpleDateFormat(dateFormat[i], Locale.getDefault());
            try {
                returnDate = format.parse(dateString);
                break;
            } catch (ParseException e) {
                continue;
            }
        }
        if (returnDate == null) {
            // AssertionError is an Error, so a caller's catch (Exception) does not catch it when
            // neither pattern parses.
            throw new AssertionError("Could not parse date: " + dateString);
        }
        return returnDate;
    }

    public static final boolean isPackageInstalled(final String packagename) {
        try {
            final Context appContext = FrequencyApplication.getAppContext();
            final PackageManager pm = appContext.getPackageManager();
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that becomes false.
            pm.getPackageInfo(packagename, 0);

            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isConnected(final Context context) {
        final ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager the method reports connected; otherwise it needs an active
        // network that is connected.
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return (activeNetworkInfo != null) && activeNetworkInfo.isConnected();
        } else {
            return true;
        }
    }

    private static AlertDialog noConnectionAlert;
}
