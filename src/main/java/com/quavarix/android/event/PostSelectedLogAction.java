package com.quavarix.android.event;

import android.util.Log;

import com.quavarix.sdk.model.Video;

import rx.util.functions.Action1;

/**
 * A null video throws NullPointerException.
 */
final class PostSelectedLogAction implements Action1 {
  @Override
  public final void call(Object video) {
    Video _video = (Video) video;
    Log.d("Frequency/RX", "Post selected: " + _video.getVideoId());
  }

}
