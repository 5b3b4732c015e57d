/*
 * Error callback for the saved list: logs the throwable under the post-list tag and shows the
 * fragment's empty-state message.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import rx.util.functions.Action1;

final class SavedPostsErrorAction implements Action1 {
    final PostListFragment fragment;
    SavedPostsErrorAction(PostListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void call(Object error) {
        Log.e("Frequency/PostList", "Failed populating video list", (Throwable) error);
        fragment.showEmptyState();
    }
}
