package com.quavarix.android.util;

import com.quavarix.android.FrequencyApplication;
import com.quavarix.sdk.model.Channel2;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

final class SaveFollowingOnSubscribe implements Observable.OnSubscribe<List<Channel2>> {

  final FollowingListMapper mapper;
  final List<Channel2> channels;

  /**
   * Saves channels to the user following list and emits them.
   * 
   * @param mapper The mapper that made it
   * @param channels The list of channels.
   */
  SaveFollowingOnSubscribe(FollowingListMapper mapper, List<Channel2> channels) {
      this.mapper = mapper;
      this.channels = channels;
  }
  
  /** {@inheritDoc} */
  @Override
  public void call(final Subscriber<? super List<Channel2>> subscriber) {
    try {
        // Saving before onNext means subscribers see a session that already matches the emitted
        // list.
        FrequencyApplication.getNewSessionState().setUserFollowing(channels);
        subscriber.onNext(channels);
        subscriber.onCompleted();
    } catch (final Throwable ex) {
        subscriber.onError(ex);
    }
  }
}
