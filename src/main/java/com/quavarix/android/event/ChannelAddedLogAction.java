/*
 * Logs each CHANNEL_ADDED item through toString(), so a null item throws.
 */
package com.quavarix.android.event;

import android.util.Log;

import rx.util.functions.Action1;

final class ChannelAddedLogAction implements Action1 {
  @Override
  public final void call(Object channel) {
    Log.d("Frequency/RX", "Channel added: " + channel.toString());
  }
}
