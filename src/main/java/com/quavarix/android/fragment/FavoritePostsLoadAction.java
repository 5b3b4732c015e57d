/*
 * Success callback for the favorites list, which arrives as a plain list of videos. Results that
 * arrive while the fragment is not resumed are ignored.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Video;

import java.util.List;

import rx.util.functions.Action1;

final class FavoritePostsLoadAction implements Action1 {
    final PostListFragment fragment;
    FavoritePostsLoadAction(PostListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p) {
        List<Video> posts = (List<Video>) p;
        if (fragment.isResumed()) {
            if (posts == null || posts.isEmpty())
                fragment.showEmptyState();
            else {
                fragment.showPosts(posts);
                // Favorites have no page cursor, so pager is set to null and onScroll never calls
                // loadMore for this list.
                fragment.pager = null;
            }
        }
    }
}
