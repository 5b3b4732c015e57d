package com.quavarix.android.util;

import android.content.Context;

import rx.util.functions.Action1;

/**
 * RxJava action that ignores the emitted value and tracks a video start.
 */
final class ReloadAction implements Action1 {
  
  final Context context;
  
  ReloadAction(Context context) {
    this.context = context;
  }
  
  /** {@inheritDoc} */
  @Override
  public void call(Object t) {
    AnalyticsTracker.trackVideoStart(context);
  }

}
