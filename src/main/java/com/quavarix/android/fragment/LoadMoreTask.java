package com.quavarix.android.fragment;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task for loadMore that passes any Throwable to the default uncaught-exception handler
 * instead of letting it escape execute().
 */
final class LoadMoreTask extends BackgroundExecutor.Task {

    final ChannelFragment fragment;

    LoadMoreTask(ChannelFragment fragment, String id, String tag) {
        // Zero delay, so the task can run as soon as the executor allows. id and tag go to the
        // base task unchanged.
        super(id, 0, tag);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            // Runs on the executor's background thread, not the main thread.
            fragment.superLoadMore();
        } catch (Throwable e) {
            // Throws NullPointerException if no default uncaught-exception handler has been
            // installed.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
