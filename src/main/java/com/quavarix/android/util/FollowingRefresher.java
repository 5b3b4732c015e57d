package com.quavarix.android.util;

import android.os.Handler;

import com.quavarix.android.event.RX;

import java.util.Timer;

import rx.Subscription;
import rx.schedulers.Schedulers;

public final class FollowingRefresher {
  public static Long lastChangeTime = null;
  private static FollowingRefresher instance = null;
  private boolean isPaused = false;
  Timer refreshTimer;
  Subscription subscription;
  private Handler handler = new Handler();

  public FollowingRefresher() {
    // Every login or connect event resets the refresh cycle on an IO thread.
    RX.LOGGED_IN_OR_CONNECT.observeOn(Schedulers.io()).subscribe(new ResetRefreshAction(this));
  }

  public synchronized static FollowingRefresher getInstance() {
    if (instance == null) {
      instance = new FollowingRefresher();
    }
    return instance;
  }

  public void startRefresh() {
    if (isPaused) {
      return;
    }

    refreshTimer = new Timer("Frequency/FollowingRefreshTimer");
    // The first run and each later run are 15 s (15,000 ms) apart.
    final long delay = 15 * 1000;

    refreshTimer.scheduleAtFixedRate(new FollowingRefreshTask(this),
            delay,
            delay);
  }

  public void stopRefresh() {
    
    // Stopping is posted to the handler's thread, so it runs after startRefresh in resetRefresh
    // has already returned; it stops the timer running now, not the one that restart starts.
    handler.post(new StopRefreshTask(this, refreshTimer));
  }

  public void resetRefresh() {
    // Both checks can pass, which restarts the cycle twice.
    if (subscription != null && subscription.isUnsubscribed()) {
      stopRefresh();
      startRefresh();
    }
    if (refreshTimer != null) {
      stopRefresh();
      startRefresh();
    }
  }
}
