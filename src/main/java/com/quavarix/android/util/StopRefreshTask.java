package com.quavarix.android.util;

import java.util.Timer;

final class StopRefreshTask implements Runnable {
  
  final FollowingRefresher owner;
  final Timer timer;
  
  /**
   * Task for stopping the following refresh
   * 
   * @param owner The parent refresher
   * @param timer The timer running when the stop was asked for
   */
  StopRefreshTask(final FollowingRefresher owner, final Timer timer) {
    this.owner = owner;
    this.timer = timer;
  }
  
  /** {@inheritDoc} */
  @Override
  public void run() {
    // Unsubscribes and cancels the timer, then clears the field, unless a restart has put a new
    // timer there, so resetRefresh sees no timer.
    if (owner.subscription != null) {
      owner.subscription.unsubscribe();
    }
    if (timer != null) {
      timer.cancel();
      // purge removes the cancelled tasks from the timer's queue.
      timer.purge();
    }
    if (owner.refreshTimer == timer) {
      owner.refreshTimer = null;
    }
  }
}
