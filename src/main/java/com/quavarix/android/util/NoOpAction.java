/*
 * An Action1 whose call does nothing with any notification, so subscribing it only consumes items.
 */
package com.quavarix.android.util;

import rx.util.functions.Action1;

final class NoOpAction implements Action1 {
    final FollowingUtil owner;

    NoOpAction(final FollowingUtil owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final Object notification) {
    }
}
