/*
 * Callbacks the host activity implements: it receives the chosen post and a notice when a list
 * finishes loading.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Video;

public interface PostListListener {
    void updatePlayingPost(Video post, boolean fromPlayer);

    void onPostsLoaded();
}
