package com.quavarix.android.util;

import android.content.Context;

import rx.util.functions.Action1;

/**
 * RxJava action that ignores the emitted value and triggers an AnalyticsTracker sync.
 */
final class SyncAction implements Action1 {

  final Context context;
  
  SyncAction(Context context) {
    this.context = context;
  }
  
  /** {@inheritDoc} */
  @Override
  public void call(Object t) {
    AnalyticsTracker.sync(context);
  }

}
