/*
 * Logs the fullscreen flag of each PlayerSizeEvent from PLAYER_SIZE_EVENT; a null event is skipped
 * instead of throwing.
 */
package com.quavarix.android.event;

import android.util.Log;

import rx.util.functions.Action1;

final class PlayerSizeLogAction implements Action1 {
  @Override
  public final void call(Object event) {
    PlayerSizeEvent sizeEvent = (PlayerSizeEvent) event;
    if (sizeEvent != null) {
      Log.d("Frequency/RX", "Player size event: fullscreen=" + sizeEvent.shouldGoFullScreen);
    }
  }
}
