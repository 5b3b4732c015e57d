/*
 * Handles a channel-selected event by loading that channel's posts. It acts only while resumed and
 * only for a channel other than the current one, so selecting the shown channel again does not
 * reload it.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class ChannelSelectedAction implements Action1 {
    final PostListFragment fragment;

    ChannelSelectedAction(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object c) {
        Channel2 channel = (Channel2) c;
        if (fragment.isResumed() && !channel.equals(fragment.channel)) {
            fragment.loadPosts(channel);
            fragment.channel = channel;
        }
    }
}
