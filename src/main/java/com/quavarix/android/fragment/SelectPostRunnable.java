/*
 * Delayed selection posted after the list's 300 ms smooth scroll in onListItemClick; it selects
 * the row only if the fragment is still resumed.
 */
package com.quavarix.android.fragment;

final class SelectPostRunnable implements Runnable {
    final PostListFragment fragment;
    final int position;

    SelectPostRunnable(PostListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
    @Override
    public final void run() {
        if (fragment.isResumed())
            fragment.selectPost(position);
    }
}
