package com.quavarix.android.util;

import android.content.Context;

import rx.util.functions.Action1;

/**
 * RxJava action that ignores the emitted value and tracks a video end.
 */
final class TrackVideoEndAction implements Action1 {

  final 
  Context context;
  
  TrackVideoEndAction(final Context context) {
    this.context = context;
  }
  
  /** {@inheritDoc} */
  @Override
  public void call(final Object t) {
    // Runs once per emitted item, so each emission logs one video end.
    AnalyticsTracker.trackVideoEnd(context);
    
  }

  

}
