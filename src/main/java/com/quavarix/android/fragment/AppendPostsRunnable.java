/*
 * Carries a video list to the main thread, where run hands it to ChannelFragment's inherited
 * appendPosts through superAppendPosts.
 */
package com.quavarix.android.fragment;

import java.util.List;

import com.quavarix.sdk.model.Video;

final class AppendPostsRunnable implements Runnable {

    final ChannelFragment fragment;
    final List<Video> items;

    AppendPostsRunnable(ChannelFragment fragment, List<Video> items) {
        this.fragment = fragment;
        this.items = items;
    }

    public void run() {
        fragment.superAppendPosts(items);
    }
}
