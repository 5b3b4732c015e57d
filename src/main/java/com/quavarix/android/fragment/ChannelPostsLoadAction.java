/*
 * Success callback for a regular channel's first page of videos, delivered on the main thread from
 * loadPosts.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.ContentPage;

import rx.util.functions.Action1;

final class ChannelPostsLoadAction implements Action1 {
    final PostListFragment fragment;
    ChannelPostsLoadAction(PostListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p) {
        ContentPage page = (ContentPage)p;
        // A page that arrives while the fragment is not resumed is dropped, and posts keeps its
        // old value.
        if (fragment.isResumed()) {
            fragment.posts = page.getVideos();
            if (fragment.posts == null || fragment.posts.isEmpty())
                fragment.showEmptyState();
            else {
                fragment.showPosts(fragment.posts);
                // Only a non-empty page stores the returned cursor that loadMore pages from; an
                // empty result leaves pager null, as loadPosts set it.
                fragment.pager=page.getPage();
            }
        }
    }
}
