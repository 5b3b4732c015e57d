package com.quavarix.android.util;

import rx.util.functions.Action1;

/**
 * Subscriber that ignores every notification it receives.
 */
final class NoOpActionAlt implements Action1 {
    final FollowingUtil owner;

    NoOpActionAlt(final FollowingUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final Object notification) {
    }
}
