/*
 * Logs each DEEP_LINK value, including the initial null the subject starts with.
 */
package com.quavarix.android.event;

import android.util.Log;

import rx.util.functions.Action1;

final class DeepLinkLogAction implements Action1 {
  @Override
  public final void call(Object deeplink) {
    Log.d("Frequency/RX", "Deep link: " + deeplink);
  }
}
