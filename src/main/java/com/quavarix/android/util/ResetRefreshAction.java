/*
 * Action subscribed by FollowingRefresher to login or connect events; it ignores the emitted value
 * and calls resetRefresh.
 */
package com.quavarix.android.util;

import rx.util.functions.Action1;

final class ResetRefreshAction implements Action1{
  final FollowingRefresher refresher;
  
  ResetRefreshAction(final FollowingRefresher refresher) {
    this.refresher = refresher;
  }
  
  /** {@inheritDoc} */
  @Override
  public void call(final Object t) {
    refresher.resetRefresh();
  }
  
}
