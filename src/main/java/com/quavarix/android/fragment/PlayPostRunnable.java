/*
 * Carries one video to the main thread, where run starts it through ChannelFragment's inherited
 * playPost via superPlayPost.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Video;

final class PlayPostRunnable implements Runnable {

    final ChannelFragment fragment;
    final Video video;

    PlayPostRunnable(ChannelFragment fragment, Video video) {
        this.fragment = fragment;
        this.video = video;
    }

    public void run() {
        fragment.superPlayPost(video);
    }
}
