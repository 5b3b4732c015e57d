/*
 * Background task queued by loadFavoriteState. It runs the base favorite-state load off the
 * calling thread.
 */
package com.quavarix.android.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class LoadFavoriteStateTask extends BackgroundExecutor.Task {
    final WatchOverlayLayoutFragment owner;

    LoadFavoriteStateTask(WatchOverlayLayoutFragment fragment, String name, String text) {
        super(name, 0, text);
        this.owner = fragment;
    }

    @Override
    public final void execute() {
        try {
            owner.superLoadFavoriteState();
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught exception handler, so the failure is
            // reported instead of being lost inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
