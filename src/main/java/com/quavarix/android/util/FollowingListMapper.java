package com.quavarix.android.util;

import com.quavarix.sdk.model.Channel2;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * flatMap step that saves the server's following list to the session and passes it on.
 */
final class FollowingListMapper implements Func1<List<Channel2>, Observable<List<Channel2>>> {
  
  final FollowingUtil util;
  
  /**
   * Func that stores a new following list and passes it on to the client
   * 
   * @param util The util to save to
   */
  FollowingListMapper(FollowingUtil util) {
    this.util = util;
  }
  
  /** {@inheritDoc} */
  @Override
  public Observable<List<Channel2>> call(final List<Channel2> channels) {
    // Saving is deferred until subscription, so each subscriber saves the list again.
    return Observable.create(new SaveFollowingOnSubscribe(this, channels));
  }
  
}
