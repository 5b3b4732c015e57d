/*
 * Logs each CHANNEL_SELECTED item, printing null as "null" through string concatenation.
 */
package com.quavarix.android.event;

import android.util.Log;

import rx.util.functions.Action1;

final class ChannelSelectedLogAction implements Action1 {
  @Override
  public final void call(Object channel) {
    Log.d("Frequency/RX", "Channel selected: " + channel);
  }
}
