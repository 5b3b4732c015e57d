/*
 * Stop event that copies the video's id into postId; itemId stays null.
 */
package com.quavarix.android.event;

import com.quavarix.sdk.model.Video;

public class VideoStopEvent extends Event {
  public String postId;
  public Long itemId;
  public Video video;
  
  public VideoStopEvent(final Video video) {
    this.postId = video.getVideoId();
    this.video = video;
  }
}
