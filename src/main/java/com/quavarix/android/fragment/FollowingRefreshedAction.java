/*
 * Passes following-refreshed events to the fragment, which redraws only a changed "My Channels"
 * list.
 */
package com.quavarix.android.fragment;

import com.quavarix.android.event.FollowingRefreshedEvent;

import rx.util.functions.Action1;

final class FollowingRefreshedAction implements Action1<FollowingRefreshedEvent> {
    private final BaseChannelListFragment fragment;

    FollowingRefreshedAction(BaseChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(FollowingRefreshedEvent event) {
        fragment.onFollowingRefreshed(event);
    }
}
