package com.quavarix.android.util;

import android.content.Context;

import rx.util.functions.Action1;

/**
 * RxJava action that ignores the emitted value and tracks a video pause.
 */
final class TrackVideoPauseAction implements Action1 {

  /**
   * Held for the action's lifetime and handed to each tracking call.
   */
  final Context context;
  
  TrackVideoPauseAction(Context context) {
    this.context = context;
  }
  
  /** {@inheritDoc} */
  @Override
  public void call(Object t) {
    AnalyticsTracker.trackVideoPause(context);
  }

}
