/*
 * Handles text messages from the receiver on CAST_NAMESPACE, parsing each as a JSON object and
 * dispatching on its msg field. ended and started become player state changes, and paused clears
 * the manager's playing flag. error logs the data and reports a generic Error, ready replays the
 * pending load, and progress updates duration and currentTime; other values are ignored. Any
 * exception, such as from a missing msg, is logged along with the raw message, and the message is
 * dropped.
 */
package com.quavarix.android.cast;

import android.util.Log;

import com.google.android.gms.cast.Cast;
import com.quavarix.android.sdk.playback.PlayerState;
import com.quavarix.android.sdk.util.JsonUtil;

import java.util.Map;

final class CastMessageListener implements Cast.MessageReceivedCallback {
  final CastConnectionCallbacks connectionCallbacks;

  CastMessageListener(CastConnectionCallbacks connectionCallbacks) {
    this.connectionCallbacks = connectionCallbacks;
  }

  @Override
  public final void onMessageReceived(String message) {
    Log.i("Frequency/Chromecast", "onMessageReceived: " + message);
    try {
      @SuppressWarnings("unchecked")
      Map<String, Object> msgMap = (Map<String, Object>) JsonUtil.fromJson(message);
      String msg = (String) msgMap.get("msg");
      if (msg.equals("ended")) {
        connectionCallbacks.manager.playbackListener.onStateChange(PlayerState.ENDED);
      } else if (msg.equals("started")) {
        connectionCallbacks.manager.playbackListener.onStateChange(PlayerState.PLAYING);
      } else if (msg.equals("paused")) {
        connectionCallbacks.manager.playing = false;
      } else if (msg.equals("error")) {
        Object data = msgMap.get("data");
        Log.e("Frequency/Chromecast", "Got error: " + data);
        Log.e("Frequency/Chromecast", JsonUtil.toJson(data));
        connectionCallbacks.manager.playbackListener.onError(new Error());
      } else if (msg.equals("ready")) {
        connectionCallbacks.manager.loadVideo(connectionCallbacks.manager.video,
            connectionCallbacks.manager.startPosition);
      } else if (msg.equals("progress")) {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) msgMap.get("data");
        // Values arrive as millisecond strings and are integer-divided into whole seconds: "95500"
        // becomes 95.
        int dur = Integer.valueOf((String) data.get("duration"));
        // A zero duration updates neither field, so the earlier values stay.
        if (dur > 0) {
          connectionCallbacks.manager.duration = dur / 1000;
          connectionCallbacks.manager.currentTime =
              Integer.valueOf((String) data.get("currentTime")) / 1000;
        }
      }
    } catch (Exception e) {
      Log.e("Frequency/Chromecast", "Failed parsing message: " + message, e);
    }
  }
}
