/*
 * Casts each POST_SELECTED item to Video and logs its id; a null item throws on the id lookup.
 */
package com.quavarix.android.event;

import android.util.Log;

import com.quavarix.sdk.model.Video;

import rx.util.functions.Action1;

final class PostSelectedLogAction implements Action1 {
  @Override
  public final void call(Object selected) {
    Video video = (Video) selected;
    Log.d("Frequency/RX", "Post selected: " + video.getVideoId());
  }

}
