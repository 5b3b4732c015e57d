/*
 * Handles the result of launching the receiver application. It reads the session id from the
 * result and stores it on the shared CastManager, then replays the pending load with the stored
 * video and start position. When the manager holds no video, loadVideo returns without sending
 * anything.
 */
package com.quavarix.android.cast;

import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class ApplicationResultCallback implements
        ResultCallback {
  final CastConnectionCallbacks connectionCallbacks;

  ApplicationResultCallback(CastConnectionCallbacks connectionCallbacks) {
    this.connectionCallbacks = connectionCallbacks;
  }

  @Override
  public final void onResult(Result result) {
    Cast.ApplicationConnectionResult connectionResult = (Cast.ApplicationConnectionResult) result;
    Log.d("Frequency/Chromecast", "ResultCallback.OnResult: "
        + connectionResult.toString());
    connectionCallbacks.manager.sessionId = connectionResult.getSessionId();
    connectionCallbacks.manager.loadVideo(connectionCallbacks.manager.video,
        connectionCallbacks.manager.startPosition);
  }
}
