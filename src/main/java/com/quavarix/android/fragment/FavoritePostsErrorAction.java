/*
 * Error callback for the favorites list: logs the throwable under the post-list tag and shows the
 * fragment's empty-state message.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import rx.util.functions.Action1;

final class FavoritePostsErrorAction implements Action1 {
    final PostListFragment fragment;
    FavoritePostsErrorAction(PostListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void call(Object e) {
        Log.e("Frequency/PostList", "Failed populating video list", (Throwable) e);
        fragment.showEmptyState();
    }
}
