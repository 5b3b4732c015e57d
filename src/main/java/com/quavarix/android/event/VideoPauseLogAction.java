/*
 * Logs a fixed line for each VIDEO_PAUSE item without reading the event.
 */
package com.quavarix.android.event;

import android.util.Log;

import rx.util.functions.Action1;

final class VideoPauseLogAction implements Action1 {
  @Override
  public final void call(Object videoPauseEvent) {
    Log.d("Frequency/RX", "Video pause");
  }
}
