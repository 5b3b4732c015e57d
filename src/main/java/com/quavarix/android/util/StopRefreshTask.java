package com.quavarix.android.util;

final class StopRefreshTask implements Runnable {
  
  final FollowingRefresher owner;
  
  /**
   * Task for stopping the following refresh
   * 
   * @param owner The parent refresher
   */
  StopRefreshTask(final FollowingRefresher owner) {
    this.owner = owner;
  }
  
  /** {@inheritDoc} */
  @Override
  public void run() {
    // Unsubscribes and cancels the timer, then clears the field so resetRefresh sees no timer.
    if (owner.subscription != null) {
      owner.subscription.unsubscribe();
    }
    if (owner.refreshTimer != null) {
      owner.refreshTimer.cancel();
      // purge removes the cancelled tasks from the timer's queue.
      owner.refreshTimer.purge();
    }
    owner.refreshTimer = null;
  }
}
