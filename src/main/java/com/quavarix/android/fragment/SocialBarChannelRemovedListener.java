/*
 * Rx action for channel-removed events: it shows the social bar again when the removed channel is
 * the channel of the fragment's current video.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class SocialBarChannelRemovedListener implements Action1 {
    final SocialBarFragment fragment;

    SocialBarChannelRemovedListener(SocialBarFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void call(final Object event) {
        final Channel2 channel = (Channel2) event;

        // isAdded is checked first, so a detached fragment ignores the event. The event must be a
        // non-null Channel2, and the fragment must hold a video.
        if (fragment.isAdded() && channel.equals(fragment.video.getChannel())) {
            fragment.showSocialBar(channel);
        }
    }
}
