/*
 * Start event built from a non-null Video; it copies the video's id into postId and leaves itemId
 * null.
 */
package com.quavarix.android.event;

import com.quavarix.sdk.model.Video;

public class VideoStartEvent extends Event {
  public String postId;
  public Long itemId;
  public Video video;
  public boolean autoProgress;
  
  public VideoStartEvent(Video video, boolean autoProgress) {
    this.postId = video.getVideoId();
    this.video = video;
    this.autoProgress = autoProgress;
  }
}
