package com.quavarix.android.fragment;

import com.quavarix.android.callback.Callback;

/**
 * Callback of the save dialog: start runs when a video is saved to watch later and stop when it
 * is made a favorite; each only asks the channel helper a question.
 */
final class SaveDialogCallback implements Callback {
    /**
     * channelHelper is read at each callback, so it must be set before the dialog calls start or
     * stop.
     */
    final SocialBarFragment fragment;

    SaveDialogCallback(SocialBarFragment fragment) {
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
