package com.quavarix.android.util;

import android.content.Context;

import rx.util.functions.Action1;

/**
 * RxJava action that ignores the emitted value and tracks a video watched a long time.
 */
final class TrackWatchedLongTimeAction implements Action1 {
  
  /**
   * Raw Action1, so it fits any observable; the context is held as long as the action.
   */
  final Context context;
  
  TrackWatchedLongTimeAction(Context context) {
    this.context = context;
  }
  
  /** {@inheritDoc} */
  @Override
  public void call(Object t) {
    AnalyticsTracker.trackVideoWatchedLongTime(context);
  }

}
