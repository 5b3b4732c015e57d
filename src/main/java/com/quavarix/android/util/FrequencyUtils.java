/*
 * Lazily creates one FrequencyUtils per process from the application context and gives it a
 * Handler bound to the main looper.
 */
package com.quavarix.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FrequencyUtils extends AndroidUtilsBase {

  private static FrequencyUtils instance;

  /**
   * Only the first call's context is used; later calls ignore their argument.
   */
  public static FrequencyUtils getInstance(final Context context) {
    if (instance == null) {
      // The instance is created with the library value cleared, which is restored afterwards.
      OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(null);
      // Keeps the application context, so the instance does not hold the activity or service
      // passed in.
      instance = new FrequencyUtils(context.getApplicationContext());
      OnViewChangedNotifier.replaceNotifier(previous);
    }
    return instance;
  }

  private Context context;

  private Handler mainHandler;

  private FrequencyUtils(final Context context) {
    this.context = context;
    mainHandler = new Handler(Looper.getMainLooper());
  }
}
