/*
 * Holds one flag: whether the player should switch to full screen.
 */
package com.quavarix.android.event;

public class PlayerSizeEvent {
  public boolean shouldGoFullScreen;
  
  public PlayerSizeEvent(final boolean shouldGoFullScreen) {
    this.shouldGoFullScreen = shouldGoFullScreen;
  }
}
