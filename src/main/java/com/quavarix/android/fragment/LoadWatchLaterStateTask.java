/*
 * Background task queued by loadWatchLaterState. It runs the base watch-later load off the calling
 * thread.
 */
package com.quavarix.android.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class LoadWatchLaterStateTask extends BackgroundExecutor.Task {
    final WatchOverlayLayoutFragment owner;

    LoadWatchLaterStateTask(WatchOverlayLayoutFragment fragment, String name, String text) {
        super(name, 0, text);
        this.owner = fragment;
    }

    @Override
    public final void execute() {
        try {
            owner.superLoadWatchLaterState();
            return;
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught exception handler, so the failure is
            // reported instead of being lost inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
