package com.quavarix.android.event;

import android.util.Log;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

/**
 * Calls toString() directly, so a null channel throws, unlike the selected and removed actions.
 */
final class ChannelAddedLogAction implements Action1 {
  @Override
  public final void call(Object channel) {
    Log.d("Frequency/RX", "Channel added: " + ((Channel2) channel).toString());
  }
}
