/*
 * A TimerTask that FollowingRefresher schedules every 15 seconds. Each run asks the server for the
 * subscribed channels and hands the result to StoreRefreshedFollowingAction, logging any error.
 */
package com.quavarix.android.util;

import android.util.Log;

import com.quavarix.android.event.RX;

import java.util.TimerTask;

final class FollowingRefreshTask extends TimerTask {

  final FollowingRefresher owner;

  /**
   * Task for refreshing FollowingUtil
   * 
   * @param owner The parent refresher
   */
  FollowingRefreshTask(final FollowingRefresher owner) {
    super();
    this.owner = owner;
  }

  private static String TAG = "Frequency/FollowingRefreshTimer";

  /** {@inheritDoc} */
  @Override
  public void run() {
    Log.d(TAG, "Checking for following changes");
    // getInstance returns null until some FollowingUtil has called setInstance.
    FollowingUtil util = FollowingUtil.getInstance();
    util.api.getSubscribedChannels()
            .subscribe(new StoreRefreshedFollowingAction(util), 
                       RX.logError("Frequency/FollowingUtil"));
  }
  
  
}
