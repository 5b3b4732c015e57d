/*
 * Stores an activity, the activity's base context, an UpgradeDialogListener and a version key
 * string; the constructor only saves these values.
 */
package com.quavarix.android.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

public final class UpgradeDialogHelper {
    String version = "UPGRADE_2.0";
     Context context;
     FragmentActivity activity;
     UpgradeDialogListener listener;

    public UpgradeDialogHelper(FragmentActivity activity, UpgradeDialogListener listener) {
        this.context = activity.getBaseContext();
        this.activity = activity;
        this.listener = listener;
    }
}
