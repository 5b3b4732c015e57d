package com.quavarix.android.util;

import android.content.Context;

import rx.util.functions.Action1;

/**
 * RxJava action that ignores the emitted value and tracks a video pause.
 */
final class SyncAction implements Action1 {

  final Context context;
  
  SyncAction(Context context) {
    this.context = context;
  }
  
  /** {@inheritDoc} */
  @Override
  public void call(Object t) {
    AnalyticsTracker.trackVideoPause(context);
  }

}
