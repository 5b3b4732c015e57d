/*
 * Receives the outcome of each message sent by CastManager.sendMessage and only logs it, after
 * casting the result to Status.
 */
package com.quavarix.android.cast;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

final class MessageResultCallback implements
        ResultCallback {
  final CastManager manager;

  MessageResultCallback(CastManager manager) {
    this.manager = manager;
  }

  @Override
  public final void onResult(Result result) {
    Log.i("Frequency/Chromecast", "Message.OnResult: " + ((Status) result).toString());
  }
}
