/*
 * Holds app-wide Rx subjects that modules publish to and subscribe on directly. The
 * PublishSubjects deliver only items emitted after a subscription. DEEP_LINK and
 * CATEGORIES_AVAILABLE are BehaviorSubjects that start at null and hand their latest value to each
 * new subscriber. The static initializer attaches debug log actions when the class is first used,
 * so those loggers subscribe before any other code.
 */
package com.quavarix.android.event;

import com.quavarix.sdk.model.Category;
import com.quavarix.sdk.model.Channel2;
import com.quavarix.sdk.model.Connection;
import com.quavarix.sdk.model.Session2;
import com.quavarix.sdk.model.Video;

import java.util.List;

import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.util.functions.Action1;

/**
 * Global static RX subjects, shared between modules.
 */
public class RX {
  
  private static final String TAG = "Frequency/RX";

  //events
  public static PublishSubject<Channel2> CHANNEL_SELECTED = PublishSubject.create();
  public static PublishSubject<Channel2> CHANNEL_ADDED = PublishSubject.create();
  public static PublishSubject<Channel2> CHANNEL_REMOVED = PublishSubject.create();
  public static PublishSubject<FollowingRefreshedEvent> FOLLOWING_REFRESHED = PublishSubject.create();
  public static PublishSubject<VideoStartEvent> VIDEO_START = PublishSubject.create();
  public static PublishSubject<VideoPauseEvent> VIDEO_PAUSE = PublishSubject.create();
  public static PublishSubject<VideoStopEvent> VIDEO_STOP = PublishSubject.create();
  public static PublishSubject<Video> POST_SELECTED = PublishSubject.create();
  public static PublishSubject<Video> POST_WATCHED_LONG_TIME = PublishSubject.create();
  public static PublishSubject<PlayerSizeEvent> PLAYER_SIZE_EVENT = PublishSubject.create();
  public static BehaviorSubject<String> DEEP_LINK = BehaviorSubject.createWithDefaultValue(null);
  
  public static PublishSubject<Session2> LOGGED_IN_OR_CONNECT = PublishSubject.create();
  
  public static PublishSubject<Connection> SOCIAL_ACCOUNT_DISCONNECTED = PublishSubject.create();

  /**
   * All categories available
   */
  public static BehaviorSubject<List<Category>> CATEGORIES_AVAILABLE = BehaviorSubject.createWithDefaultValue(null);
  
  /**
   * int represents resourceId for string that should be shown to the user.
   */
  public static PublishSubject<Integer> SHOW_CONFIRMATION = PublishSubject.create();

  // Debug logging for the shared subjects.
  static {

    // Subjects not subscribed below, such as VIDEO_START and CATEGORIES_AVAILABLE, get no debug
    // logger.
    CHANNEL_SELECTED.subscribe(new ChannelSelectedLogAction());

    CHANNEL_ADDED.subscribe(new ChannelAddedLogAction());

    CHANNEL_REMOVED.subscribe(new ChannelRemovedLogAction());

    FOLLOWING_REFRESHED.subscribe(new FollowingRefreshedLogAction());

    VIDEO_PAUSE.subscribe(new VideoPauseLogAction());

    VIDEO_STOP.subscribe(new VideoStopLogAction());

    // Only this subscription passes an error action, so errors on POST_SELECTED are logged under
    // TAG.
    POST_SELECTED.subscribe(new PostSelectedLogAction(), logError(TAG));

    PLAYER_SIZE_EVENT.subscribe(new PlayerSizeLogAction());

    SHOW_CONFIRMATION.subscribe(new ConfirmationLogAction());

    // Because DEEP_LINK is a BehaviorSubject holding null, this subscription logs "Deep link:
    // null" at once.
    DEEP_LINK.subscribe(new DeepLinkLogAction());
  }
  
  /**
   * Returns a new LogErrorAction for the given tag on each call, typed as an Action1 of Throwable
   * for use as an onError handler.
   */
  public static Action1<Throwable> logError(final String tag) {
    return new LogErrorAction(tag);
  }
}
