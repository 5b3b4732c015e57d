package com.quavarix.android.fragment;

import com.quavarix.android.callback.Callback;

/**
 * Bridges playback start and stop to the fragment's channel helper.
 */
final class PlaybackCallbackAdapter implements Callback {
    final SocialBarFragment fragment;

    PlaybackCallbackAdapter(SocialBarFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void start() {
        // Called for its effect on the helper; the result is discarded.
        fragment.channelHelper.isTopChannelFollowed();
    }

    @Override
    public final void stop() {
        // Same as start: only the call matters and the return value is discarded.
        fragment.channelHelper.isFavoriteXoxoFollowed();
    }

}
