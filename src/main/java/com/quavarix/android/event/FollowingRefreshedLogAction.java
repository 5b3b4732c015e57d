/*
 * Casts each FOLLOWING_REFRESHED item to FollowingRefreshedEvent, then logs a header line followed
 * by its description.
 */
package com.quavarix.android.event;

import android.util.Log;

import rx.util.functions.Action1;

final class FollowingRefreshedLogAction implements Action1 {
  @Override
  public final void call(Object event) {
    FollowingRefreshedEvent refreshed = (FollowingRefreshedEvent) event;
    Log.d("Frequency/RX", "Following refreshed:");
    Log.d("Frequency/RX", refreshed.description());
  }
}
