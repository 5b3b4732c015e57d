/*
 * Receives the install referrer broadcast, URL-decodes its "referrer" extra and keeps it in app
 * preferences under PendingReferrer until consumePendingReferrer reads it. Reading clears the
 * entry, so each stored referrer is returned once; a later broadcast overwrites one not yet read.
 */
package com.quavarix.android.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.quavarix.android.FrequencyApplication;

import java.net.URLDecoder;

public class InstallReferrerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        final Bundle data = intent.getExtras();

        if (data != null) {
            try {
                final String referrer = data.getString("referrer");

                if (referrer != null) {
                    final String referrerDecoded = URLDecoder.decode(referrer, "UTF-8");
                    Log.d("InstallReferrerReceiver", "referrer: " + referrerDecoded);
                    storePendingReferrer(referrerDecoded);
                }
            } catch (final Exception e) {
                Log.e("InstallReferrerReceiver", "Failed parsing referrer", e);
            }
        }
    }

    private static void storePendingReferrer(final String referrer) {
        Log.d("Frequency/InstallReferrerReceiver",
                "Storing pending referrer: " + referrer);
        final SharedPreferences.Editor preferences = FrequencyApplication.getPreferences().edit();
        // A null value removes the key, which is how consumePendingReferrer clears it.
        preferences.putString("PendingReferrer", referrer);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.apply();
    }

    public static String consumePendingReferrer() {
        final SharedPreferences preferences = FrequencyApplication.getPreferences();
        final String referrer = preferences.getString("PendingReferrer",
                null);

        if (referrer != null) {
            storePendingReferrer(null);
        }

        return referrer;
    }
}
