/*
 * Handles a channel-added event from the bus. Only when the fragment is resumed and the event's
 * channel equals the one it shows does it start animateOut for the add panel.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class ChannelAddedAction implements Action1 {
    final PostListFragment fragment;
    ChannelAddedAction(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object f) {
        Channel2 channel = (Channel2) f;
        if (fragment.isResumed() && channel.equals(fragment.channel)) {
            fragment.animateOut(channel);
        }
    }
}
