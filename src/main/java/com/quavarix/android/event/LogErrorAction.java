/*
 * Error handler that casts each item to Throwable and logs its message and stack trace under the
 * construction-time tag.
 */
package com.quavarix.android.event;

import android.util.Log;

import rx.util.functions.Action1;

final class LogErrorAction implements Action1 {
  final String tag;

  LogErrorAction(String tag) {
    this.tag = tag;
  }

  @Override
  public final void call(Object error) {
    Throwable throwable = (Throwable) error;
    Log.e(this.tag, throwable.getMessage(), throwable);
  }
}
