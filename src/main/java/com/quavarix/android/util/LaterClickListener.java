package com.quavarix.android.util;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.quavarix.android.fragment.FrequencyDialogFragment;

final class LaterClickListener implements View.OnClickListener {

  final FragmentActivity activity;
  final FrequencyDialogFragment dialog;
  
  LaterClickListener(FragmentActivity activity, FrequencyDialogFragment dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  /** {@inheritDoc} */
  public void onClick(View v) {
    // Marks the dismissal as a deliberate choice, so RateDismissRunnable skips the dismissed
    // event.
    AppRater.dialogShown = true;
    AnalyticsTracker.trackRateLater(activity);
    dialog.dismiss();
  }

}
