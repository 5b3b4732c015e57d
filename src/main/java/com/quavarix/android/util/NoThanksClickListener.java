/*
 * Handles the rate dialog's "No, thanks" button. It tracks the choice, sets the dontshowagain flag
 * through the editor shared from AppRater.showRateDialog, shows a toast and dismisses the dialog.
 */
package com.quavarix.android.util;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.quavarix.android.fragment.FrequencyDialogFragment;

final class NoThanksClickListener implements View.OnClickListener {

  final FragmentActivity activity;
  final SharedPreferences.Editor editor;
  final FrequencyDialogFragment dialog;
  
  NoThanksClickListener(FragmentActivity activity, SharedPreferences.Editor editor, FrequencyDialogFragment dialog) {
    this.activity = activity;
    this.editor = editor;
    this.dialog = dialog;
  }
  
  /** {@inheritDoc} */
  public void onClick(View v) {
    AnalyticsTracker.trackRateNever(activity);
    if (editor != null) {
       // With this flag set, onAppLaunch and shouldShowRateDialog return early; resetCounters does
       // not clear it.
       editor.putBoolean(AppRater.m_dontShowAgainKey, true);
       editor.commit();
    }
    Toast.makeText(activity,
                   "A kitten just lost its way because of you",
                   Toast.LENGTH_SHORT)
       .show();
    dialog.dismiss();
  }
  
}
