/*
 * Manages the channels the user follows: server calls go through FrequencyClient, and the local
 * copy lives in the session state from FrequencyApplication.getNewSessionState(). The fetch,
 * follow and unfollow observables run their request on the io scheduler and pass the result
 * through a flatMap step. Follow and unfollow first check the local session state and record
 * FollowingRefresher.lastChangeTime. Membership checks read only the session state and never call
 * the server. getInstance returns whichever object last called setInstance, and null before any
 * has.
 */
package com.quavarix.android.util;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.android.account.UserAccountManager;
import com.quavarix.android.account.oauth.Provider;
import com.quavarix.android.entity.NewSessionState;
import com.quavarix.android.event.RX;
import com.quavarix.android.sdk.network.FrequencyClient;
import com.quavarix.sdk.model.Channel2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.schedulers.Schedulers;

public class FollowingUtil {
  private static FollowingUtil instance = null;
  /**
   * Package-visible so that FollowingRefreshTask can call the server through it.
   */
  FrequencyClient api = null;

  public FollowingUtil() {
    api = FrequencyClient.getInstance();
  }

  /**
   * Must run before FollowingRefreshTask fires, because the task reads the object through
   * getInstance.
   */
  public final void setInstance() {
    FollowingUtil.instance = this;
  }

  public static FollowingUtil getInstance() {
    return instance;
  }

  /**
   * Fetches the following list from the server for current user. It also saves
   * it to his Session State.
   *
   * @return Observable that will notify of when the following is ready.
   */
  public final Observable<List<Channel2>> fetchFollowing() {
    // FollowingListMapper stores the list in the session state and then emits it, so subscribers
    // see the list only after it is saved; subscribeOn moves the network call off the caller's
    // thread.
    return api.getSubscribedChannels()
            .flatMap(new FollowingListMapper(this))
            .subscribeOn(Schedulers.io());
  }
  
  
  /**
   * Fetches the recommended list from the server.
   *
   * @return Observable that will notify when the recommended channels are
   *         ready.
   */
  public final Observable<List<Channel2>> fetchRecommended() {
      return api.getDefaultChannels()
              .flatMap(new FollowingSyncFunc(this))
              .subscribeOn(Schedulers.io());
  }

  /**
   * Follows a channel.
   *
   * @param channel The channel to follow
   */
  public final void follow(Channel2 channel) {
      // Errors are only logged; following a channel that is already followed ends here as a log
      // entry.
      followObservable(channel).subscribe(new NoOpAction(this), RX.logError("Frequency/FollowingUtil"));
  }
  
  /**
   * Unfollows a channel.
   *
   * @param channel The channel to unfollow
   */
  public final void unfollow(Channel2 channel) {
    unfollowObservable(channel).subscribe(new NoOpAction(this),
            RX.logError("Frequency/FollowingUtil"));
  }
  
  /**
   * Toggles a channel.
   *
   * @param channel The channel to toggle
   */
  public final Observable<Channel2> toggleFollow(Channel2 channel) {
    // Whether to follow or unfollow is decided from the local session state, not from the server.
    if (isFollowing(channel)) {
        return unfollowObservable(channel);
    } else {
        return followObservable(channel);
    }
  }

  /**
   * Checks if a channel is followed
   *
   * @param channel The channel to check
   */
  public static boolean isFollowing(Channel2 channel) {
      // Compares the channel id against the session state's id set; a null set means nothing is
      // followed.
      NewSessionState sessionState = FrequencyApplication.getNewSessionState();
      Set<String> idSet = sessionState.getFollowingComboIdsSet();
      if (idSet != null) {
        return idSet.contains(channel.getChannelId());
      } 
      return false;
  }

  public static boolean isFavoriteXoxoFollowed() {
      return hasFollowingWithPrefix("favoriteXOXO");
  }
  public static boolean isTopChannelFollowed() {
    return hasFollowingWithPrefix("50-2_");
  }
  
  /**
   * Scans the following list in order and stops at the first id that starts with the prefix; a
   * null list or a null id counts as no match.
   */
  private static boolean hasFollowingWithPrefix(String prefix) {
    NewSessionState sessionState = FrequencyApplication.getNewSessionState();
    List<Channel2> followingList = sessionState.getUserFollowing();
    Channel2 favorite = null;
    if (followingList != null) {
      for (Channel2 channel: followingList) {
        String id = channel.getChannelId();
        if (id != null && id.startsWith(prefix)) {
          favorite = channel;
          break;
        }
      }
    }
    return favorite != null;
  }
	
	/**
	 * getFirstFollowing returns the same first channel on every call. Following [A, B] while
	 * connected to YouTube gives [A, A, A]; not connected gives [A, A, F-YOUTUBE]; an empty list
	 * while not connected gives [F-YOUTUBE].
	 */
	public static List<Channel2> getDefaultChannels() {
		List<Channel2> channels = new ArrayList<Channel2>();
		Channel2 myFrequency = null;
		myFrequency = getFirstFollowing();
		if (myFrequency != null) {
		      channels.add(myFrequency);
		}
		Channel2 thirdChannel = getFirstFollowing();
		if (thirdChannel != null) {
		      channels.add(thirdChannel);
		}
		Channel2 regularUserYoutube = null;
		if (UserAccountManager.isConnected(Provider.YouTube)) {
		  regularUserYoutube = getFirstFollowing();
		} else {
		  regularUserYoutube = new Channel2();
		  regularUserYoutube.setChannelId("F-YOUTUBE");
		  regularUserYoutube.setTitle("YouTube");
		  regularUserYoutube.setDescription("Connect to YouTube and watch all your favorite videos and uploads");
		  regularUserYoutube.setImageUrl("http://image1.media.example/uri/w80_h80/_/images/tuner/icons-yt-80px-2x.png");
		  regularUserYoutube.setImageUrl("http://image1.media.example/uri/w30_h30/_/images/tuner/icons-yt-80px-2x.png");
		  regularUserYoutube.setImageUrl("http://image1.media.example/uri/w20_h20/_/images/tuner/icons-yt-80px-2x.png");
		}
		if (regularUserYoutube != null) {
		  channels.add(regularUserYoutube);
		}
		return channels;
	}
	
  public static Observable<List<Channel2>> createFollowingObservable() {
    return Observable.create(new FollowingSubscribe());
  }

  /**
   * Checks run in order: a channel that is not followed gives an error, and isAddable set to false
   * gives an IllegalArgumentException. A null isAddable counts as removable.
   */
  private Observable<Channel2> unfollowObservable(final Channel2 channel) {
    if (!isFollowing(channel)) {
      return Observable.error(new Exception("Channel not removed"));
    } if ((channel.isAddable() != null) && (!channel.isAddable())) {
        return Observable.error(new IllegalArgumentException("Can not unfollow: " + channel.getTitle()));
    } else {
        // The timestamp is taken when the observable is built, before it is subscribed or the
        // server answers.
        FollowingRefresher.lastChangeTime = System.currentTimeMillis();
        return api.unfollowChannel(channel)
                .flatMap(new RemoveChannelFromFollowing(this))
                .subscribeOn(Schedulers.io());
    }
  }
  
  private Observable<Channel2> followObservable(final Channel2 channel) {
    // Uses the same local check as unfollowObservable, in reverse: a channel already followed
    // gives an error without any request.
    if (isFollowing(channel)) {
      return Observable.error(new Exception("Channel not added"));
    } else {
        FollowingRefresher.lastChangeTime = System.currentTimeMillis();
        return api.followChannel(channel)
                .flatMap(new AddChannelToFollowing(this))
                .subscribeOn(Schedulers.io());
    }
  }
  
	/**
	 * Returns the first element of the following list, or null when the list is null or empty.
	 */
	private static Channel2 getFirstFollowing() {
		NewSessionState sessionState = (FrequencyApplication.getNewSessionState());
		List<Channel2> connectedUserFollowing = sessionState.getUserFollowing();
		Channel2 result = null;
		if (connectedUserFollowing != null) {
			for (Channel2 channel : connectedUserFollowing) {
				result = channel;
				break;
			}
		}
		return result;
	}
}
