/*
 * Handles a channel-removed event: when the fragment is resumed and the removed channel is the one
 * it shows, animateIn re-enables the toggle and, on the phone layout, slides the add panel back
 * in.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class ChannelRemovedAction implements Action1 {
    final PostListFragment fragment;

    ChannelRemovedAction(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object f) {
        Channel2 channel = (Channel2) f;
        if (fragment.isResumed() && channel.equals(fragment.channel))
            fragment.animateIn(channel);
    }
}
