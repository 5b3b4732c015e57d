/*
 * On click, shows a long toast that lists the device's manufacturer, product, model, brand and
 * build ID from android.os.Build, one per line.
 */
package com.quavarix.android.fragment;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.quavarix.android.FrequencyApplication;

final class DeviceInfoClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    DeviceInfoClickListener(SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final StringBuilder message = new StringBuilder();

        message.append("Manufacturer: ").append(Build.MANUFACTURER).append("\n");
        message.append("Product: ").append(Build.PRODUCT).append("\n");
        message.append("Model: ").append(Build.MODEL).append("\n");
        message.append("Brand: : ").append(Build.BRAND).append("\n");
        // The ID is the last entry and has no trailing newline, so the toast text ends on it.
        message.append("ID: ").append(Build.ID);

        // The toast is built on the application context from FrequencyApplication, not on the
        // fragment's activity.
        Toast.makeText(FrequencyApplication.getContext(), message.toString(), Toast.LENGTH_LONG)
            .show();
    }
}
