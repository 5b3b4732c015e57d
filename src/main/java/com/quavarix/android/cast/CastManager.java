/*
 * Drives one cast session end to end: startDiscovery registers MediaRouterCallback, and a selected
 * route calls connect. CastConnectionCallbacks then launches the receiver, and
 * ApplicationResultCallback stores sessionId and replays the pending load. A load made before then
 * is held in video and startPosition. currentTime, duration and playing form a local mirror,
 * updated by the commands here and by CastMessageListener. Discovery and connect need getInstance
 * to have stored a non-null context first.
 */
package com.quavarix.android.cast;

import android.content.Context;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;

import com.quavarix.android.sdk.playback.PlayerControls;
import com.quavarix.android.sdk.playback.PlayerListener;
import com.quavarix.sdk.model.Video;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Singleton that drives a cast receiver through string messages on CAST_NAMESPACE. Times are kept
 * and passed in seconds, as the local player takes them.
 */
public final class CastManager implements PlayerControls {
  private static final String TAG = "Frequency/Chromecast";
  public static final String CAST_NAMESPACE = "urn:x-cast:com.quavarix.android.cast.media";

  private static CastManager instance = new CastManager();
  /**
   * Starts as null; MediaRouterCallback.onRouteChanged publishes the current routes, and each new
   * subscriber gets the latest list.
   */
  public static final BehaviorSubject<List<MediaRouter.RouteInfo>> routesAvailable
      = BehaviorSubject.create((List<MediaRouter.RouteInfo>)null);
  /**
   * Receives the route description after onConnected; disconnects receives a text on suspension or
   * on connection failure.
   */
  public static final PublishSubject<String> connectedSessions = PublishSubject.create();
  public static final PublishSubject<String> mediaMessages = PublishSubject.create();
  public static final PublishSubject<String> disconnects = PublishSubject.create();
  private Context context;
  /**
   * Null until the launch result arrives; while it is null, loadVideo only records the request.
   */
  String sessionId;
  GoogleApiClient apiClient;
  private MediaRouter mediaRouter;
  private CastConnectionCallbacks connectionCallbacks = new CastConnectionCallbacks(this);
  private MediaRouter.Callback routeCallback = new MediaRouterCallback(this);
  String routeId;
  String routeDescription;
  double startPosition;
  boolean playing = false;
  
  // time in seconds
  double currentTime = 0;
  double duration = 0;
  PlayerListener playbackListener;
  Video video;

  private CastManager() {
  }

  /**
   * A null context, or the one already stored, returns the instance unchanged; any other context
   * replaces the stored one and fetches its MediaRouter.
   */
  public static synchronized CastManager getInstance(Context context) {
    if (instance == null) {
      instance = new CastManager();
    }
    if (context == null || instance.context == context) {
      return instance;
    }
    instance.context = context;
    instance.mediaRouter = MediaRouter.getInstance(context);
    return instance;
  }

  public final void startDiscovery() {
    MediaRouteSelector mediaRouteSelector =
        new MediaRouteSelector.Builder().addControlCategory(CastMediaControlIntent.categoryForCast("YOUR_CAST_APP_ID")).build();
    mediaRouter.addCallback(mediaRouteSelector, routeCallback, 1);
  }

  public final void stopDiscovery() {
    mediaRouter.removeCallback(routeCallback);
  }

  /**
   * Each call builds and connects a new client, replacing apiClient; connecting is asynchronous
   * and continues in CastConnectionCallbacks.onConnected.
   */
  public final void connect(CastDevice castDevice) {
    CastSessionCallback sessionCallback = new CastSessionCallback(this);
    com.google.android.gms.cast.k apiOptions =
        new com.google.android.gms.cast.k(castDevice, sessionCallback).a();
    apiClient =
        new GoogleApiClient.Builder(context).addApi(Cast.API, apiOptions.b())
            .addConnectionCallbacks(connectionCallbacks)
            .addOnConnectionFailedListener(connectionCallbacks).build();
    apiClient.connect();
  }

  @Override
  public final void loadVideo(String mp4Url, String postId, double currentTime, Boolean autoplay) {
    Video media = new Video();
    media.setMediaUrl(mp4Url);
    media.setVideoId(postId);
    loadVideo(media, currentTime);
  }

  final void loadVideo(Video video, double currentTime) {
    // A null video is ignored, so the previously stored one stays pending.
    if (video == null) {
      return;
    }
    this.video = video;
    this.startPosition = currentTime;
    // The video and position are already saved above, so ApplicationResultCallback or a receiver
    // "ready" message can replay them once the session exists.
    if (sessionId == null) {
      return;
    }
    Map<String, Object> json = new HashMap<String, Object>();
    json.put("sourceId", video.getSourceId());
    json.put("thumbnailImageURL", video.getImageUrl());
    json.put("source", video.getSource());
    json.put("sourceURL", video.getSourceUrl());
    // A null media URL, or one starting with "<iframe ", falls back to the source URL, so an embed
    // snippet is never sent as mp4URL.
    json.put("mp4URL",
        (video.getMediaUrl() != null && !video.getMediaUrl().startsWith("<iframe ")) ? video.getMediaUrl() : video.getSourceUrl());
    json.put("shouldAutoplay", "true");
    json.put("videoQuality", "AUTO");
    // A zero or negative start time leaves startPosition out of the options.
    if (currentTime > 0) {
      json.put("startPosition", currentTime);
    }
    JSONObject jsonOptions = new JSONObject(json);
    String jsonString = jsonOptions.toString();
    this.currentTime = currentTime;
    // Duration stays 0 until a progress message reports a positive value, which keeps seekTo's
    // upper clamp off until then.
    this.duration = 0;
    String msg = "Freq.cast.load(" + jsonString + ");";
    sendMessage(msg);
    playing = true;
  }

  @Override
  public final void play() {
    String msg = "Freq.cast.play();";
    sendMessage(msg);
    // The flag changes as soon as the command is sent, without waiting for the receiver; a
    // receiver "paused" message also clears it.
    playing = true;
  }

  @Override
  public final void pause() {
    String msg = "Freq.cast.pause();";
    sendMessage(msg);
    playing = false;
  }

  @Override
  public final double getDuration() {
    return duration;
  }

  @Override
  public final double getCurrentTime() {
    return currentTime;
  }

  @Override
  public final void seekTo(double position) {
    double newPosition = position;
    if (position < 0) {
      // Clamps to the range 0 to duration; before any progress message the duration is 0 and
      // not known, so only the lower bound holds.
      newPosition = 0;
    } else if (duration > 0 && position > duration) {
      // Example: with duration 120, seekTo(150) sends Freq.cast.seekTo(120.0); and seekTo(-3)
      // sends Freq.cast.seekTo(0.0);.
      newPosition = duration;
    }
    // Set locally so getCurrentTime reflects the seek before the next progress message arrives.
    currentTime = newPosition;
    String msg = "Freq.cast.seekTo(" + newPosition + ");";
    sendMessage(msg);
  }

  @Override
  public final boolean isPlaying() {
    return this.playing;
  }

  public final void setPlaybackListener(PlayerListener listener) {
    this.playbackListener = listener;
  }

  /**
   * Any exception is logged and not rethrown, so callers still update their flags; the send result
   * is logged by MessageResultCallback.
   */
  private void sendMessage(String message) {
    Log.i(TAG, "sending message: " + message);
    try {
      Cast.CastApi.sendMessage(apiClient, CAST_NAMESPACE, message).setResultCallback(
          new MessageResultCallback(this));
    } catch (Exception e) {
      Log.e(TAG, "Failed sending message", e);
    }
  }

  public final boolean isConnected() {
    return apiClient != null && apiClient.isConnected();
  }

  public final String getRouteDescription() {
    return routeDescription;
  }

  public final Video getCurrentVideo() {
    return video;
  }
}
