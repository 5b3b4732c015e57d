/*
 * Long-press handler that shows a diagnostic toast with the screen's density bucket, its
 * horizontal DPI, the layout-size resource string and the current account id.
 */
package com.quavarix.android.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.R;
import com.quavarix.android.account.UserAccountManager;

final class DensityInfoLongClickListener implements View.OnLongClickListener {
    final SettingsFragment owner;
    DensityInfoLongClickListener(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View v) {
        Context context = FrequencyApplication.getContext();
        Resources resources = context.getResources();

        String densityBucket = "";

        // Each known densityDpi constant maps to a bucket name; any other value reaches default
        // and is shown as its raw integer.
        switch (resources.getDisplayMetrics().densityDpi) {
            case DisplayMetrics.DENSITY_TV:
                densityBucket = "tv";
                break;
            case DisplayMetrics.DENSITY_LOW:
                densityBucket = "ldpi";
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                densityBucket = "mdpi";
                break;
            case DisplayMetrics.DENSITY_HIGH:
                densityBucket = "hdpi";
                break;
            case DisplayMetrics.DENSITY_400:
                densityBucket = "400";
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                densityBucket = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                densityBucket = "xxhdpi";
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                densityBucket = "xxxhdpi";
                break;
            default:
                densityBucket = Integer.toString(resources.getDisplayMetrics().densityDpi);
        }

        // xdpi is a float that the int cast truncates, so a reading of 320.8 shows as 320.
        String toast = "Display: " + (int) resources.getDisplayMetrics().xdpi + " DPI, " + densityBucket + "\n";
        // resource_dir is looked up through resources, so it reports whichever qualified variant
        // the system picked for the current configuration.
        toast += "Layout size: "
                + resources.getString(R.string.resource_dir) + "\n";
        toast += "Uid: " + UserAccountManager.getUserAccount().getAccountId();

        Toast.makeText(context, toast, Toast.LENGTH_LONG).show();

        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}
