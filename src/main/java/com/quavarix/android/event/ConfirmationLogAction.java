/*
 * Casts each SHOW_CONFIRMATION item to Integer and logs it as a string resource id.
 */
package com.quavarix.android.event;

import android.util.Log;

import rx.util.functions.Action1;

final class ConfirmationLogAction implements Action1 {
  @Override
  public final void call(Object resourceId) {
    Log.d("Frequency/RX", "show a confirmation ResourceId=" + ((Integer) resourceId));
  }
}
