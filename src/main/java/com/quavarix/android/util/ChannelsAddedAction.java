/*
 * An action that only writes a debug log line when channels are added; the notification value is
 * ignored.
 */
package com.quavarix.android.util;

import android.util.Log;

import rx.util.functions.Action1;

final class ChannelsAddedAction implements Action1 {
    final FollowingSyncOnSubscribe owner;

    ChannelsAddedAction(final FollowingSyncOnSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public final void call(final Object notification) {
        Log.d("Frequency/FollowingUtil", "channels added");
    }
}
