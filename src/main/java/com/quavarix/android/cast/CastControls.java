/*
 * A PlayerListener that can also stop, release and step between posts.
 */
package com.quavarix.android.cast;

import com.quavarix.android.sdk.playback.PlayerListener;

public interface CastControls extends PlayerListener {

  void stop();
  
  void release();
  
  void playNextPost();

  void playPreviousPost();
}
