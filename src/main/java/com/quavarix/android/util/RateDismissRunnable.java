/*
 * Dismiss callback of the rate dialog: it resets AppRater's counters and tracks a dismissal unless
 * the Later button set dialogShown.
 */
package com.quavarix.android.util;

import android.support.v4.app.FragmentActivity;

final class RateDismissRunnable implements Runnable {
  
  final FragmentActivity activity;

  RateDismissRunnable(FragmentActivity activity) {
    this.activity = activity;
  }
  
  /** {@inheritDoc} */
  public void run() {
    AppRater.resetCounters(activity);
    if (!AppRater.dialogShown) {
      AnalyticsTracker.trackRateDismiss(activity);
    }
  }
  
}
