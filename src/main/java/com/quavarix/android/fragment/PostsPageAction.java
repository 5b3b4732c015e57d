/*
 * Success callback for a further channel page. When the page and its videos are non-null it saves
 * the returned cursor as pager and appends the videos; otherwise nothing happens and loadingMore
 * stays set.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.ContentPage;

import rx.util.functions.Action1;

final class PostsPageAction implements Action1 {
    final PostListFragment fragment;
    PostsPageAction(PostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Object p) {
        ContentPage page = (ContentPage) p;
        if (page != null && page.getVideos() != null) {
            fragment.pager = page.getPage();
            fragment.appendPosts(page.getVideos());
        }
    }
}
