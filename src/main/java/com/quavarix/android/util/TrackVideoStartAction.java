package com.quavarix.android.util;

import android.content.Context;

import rx.util.functions.Action1;

/**
 * RxJava action that ignores the emitted value and tracks a video start.
 */
final class TrackVideoStartAction implements Action1 {
  
  final Context context;
  
  TrackVideoStartAction(Context context) {
    this.context = context;
  }
  
  /** {@inheritDoc} */
  @Override
  public void call(Object t) {
    // Each emitted item records one start; a repeated emission records another.
    AnalyticsTracker.trackVideoStart(context);
  }

}
