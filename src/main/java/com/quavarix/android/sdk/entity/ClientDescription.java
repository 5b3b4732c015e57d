/*
 * Collects a device snapshot and serializes it to JSON through JsonUtil. The snapshot holds screen
 * size in density-independent pixels, the OS level, the android.os.Build identifiers and the host
 * app's version name. Both constructors are private, so jsonDescription is the only entry. It
 * builds an instance from an Activity and returns the JSON text, or an empty string if
 * serialization throws.
 */
package com.quavarix.android.sdk.entity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.quavarix.android.sdk.util.JsonUtil;

public class ClientDescription {

    /**
     * Size in dip is pixels divided by density: 1080 px wide at density 3.0 gives 360.
     */
    public float DEVICE_WIDTH_DIP;
    public float DEVICE_HEIGHT_DIP;
    public String OS = "android";
    /**
     * Field initializers run before the constructor body, so the OS and Build values are filled
     * even when the measurements below fail.
     */
    public int OS_VERSION = Build.VERSION.SDK_INT;
    public String OS_VERSION_STRING = Build.VERSION.RELEASE;

    public String BOARD = Build.BOARD;
    public String BOOTLOADER = Build.BOOTLOADER;
    public String BRAND = Build.BRAND;
    public String CPU_ABI = Build.CPU_ABI;
    public String CPU_ABI2 = Build.CPU_ABI2;
    public String DEVICE = Build.DEVICE;
    public String DISPLAY = Build.DISPLAY;
    public String FINGERPRINT = Build.FINGERPRINT;
    public String HARDWARE = Build.HARDWARE;
    public String HOST = Build.HOST;
    public String ID = Build.ID;
    public String MANUFACTURER = Build.MANUFACTURER;
    public String MODEL = Build.MODEL;
    public String PRODUCT = Build.PRODUCT;
    public String SERIAL = Build.SERIAL;
    public String TAGS = Build.TAGS;
    public String TYPE = Build.TYPE;
    public String USER = Build.USER;
    /**
     * Version name of the hosting app's package; it stays null if the PackageManager is null or
     * the lookup throws.
     */
    public String FREQUENCY_CLIENT_VERSION;

    private ClientDescription() {
    }

    /**
     * Every exception is logged and swallowed, leaving later fields at their defaults. Screen size
     * is measured first, so a failed package lookup keeps the dimensions, while a failed display
     * lookup also skips the version name.
     */
    private ClientDescription(Activity app) {
        try {
            // Pixel counts come from the default display, but the scale factor comes from the app
            // resources' metrics.
            Display display = app.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float density = app.getResources().getDisplayMetrics().density;
            DEVICE_WIDTH_DIP = outMetrics.widthPixels / density;
            DEVICE_HEIGHT_DIP = outMetrics.heightPixels / density;

            PackageManager pm = app.getPackageManager();
            if (pm != null) {
                FREQUENCY_CLIENT_VERSION = pm.getPackageInfo(app.getPackageName(), 0).versionName;
            }
        } catch (Exception e) {
            Log.e("Frequency/ClientDescription", "Failed determining screen dimensions", e);
        }
    }

    public static String jsonDescription(Activity app) {
        ClientDescription description = new ClientDescription(app);
        String json = "";
        try {
            json = JsonUtil.toJson(description);
        } catch (Exception e) {
            Log.e("Frequency/ClientDescription", "Failed device description", e);
        }
        return json;
    }

}
