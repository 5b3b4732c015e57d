/*
 * Handles the rate dialog's Rate button. It tracks the choice, opens the store page for this app's
 * package and then dismisses the dialog.
 */
package com.quavarix.android.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.quavarix.android.fragment.FrequencyDialogFragment;

final class RateClickListener implements View.OnClickListener {
  
  final FragmentActivity activity;
  final SharedPreferences.Editor editor;
  final FrequencyDialogFragment dialog;

  RateClickListener(FragmentActivity activity, SharedPreferences.Editor editor, FrequencyDialogFragment dialog) {
    this.activity = activity;
    this.editor = editor;
    this.dialog = dialog;
  }

  /** {@inheritDoc} */
  public void onClick(View v) {
    AnalyticsTracker.trackRateNow(activity);
    String packageUrl = AppRater.m_marketUrl;
    if (Env.isAmazonDevice(activity)) {
      packageUrl = AppRater.m_amazonMarketUrl;
    }
    try {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(packageUrl + activity.getPackageName())));
        // alreadyrated is saved only after startActivity succeeds. If no app can open the link,
        // the toast is shown instead and the prompt can appear again.
        if (editor != null) {
           editor.putBoolean(AppRater.m_alreadyRatedKey, true);
           editor.commit();
        }
    } catch (ActivityNotFoundException e)
    {
        Toast.makeText(activity, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
    }
    // The dialog is dismissed whether or not the store opened.
    dialog.dismiss();
  }
  
}
