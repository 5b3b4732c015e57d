/*
 * Logs the stopped video's id for each VIDEO_STOP item, read through the event's video field.
 */
package com.quavarix.android.event;

import android.util.Log;

import rx.util.functions.Action1;

final class VideoStopLogAction implements Action1 {
  @Override
  public final void call(Object videoStopEvent) {
    VideoStopEvent event = (VideoStopEvent) videoStopEvent;
    Log.d("Frequency/RX", "Video stop: " + event.video.getVideoId());
  }
}
