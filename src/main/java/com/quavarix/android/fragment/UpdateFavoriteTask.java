/*
 * Background task queued by updateFavorite. It runs the base favorite update with the captured
 * flag off the calling thread.
 */
package com.quavarix.android.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class UpdateFavoriteTask extends BackgroundExecutor.Task {
    final WatchOverlayLayoutFragment owner;
    final boolean enabled;

    UpdateFavoriteTask(WatchOverlayLayoutFragment fragment, String name, String text, boolean flag) {
        super(name, 0, text);
        this.owner = fragment;
        this.enabled = flag;
    }

    @Override
    public final void execute() {
        try {
            owner.superUpdateFavorite(enabled);
            return;
        } catch (Throwable e) {
            // Any throwable goes to the default uncaught exception handler, so the failure is
            // reported instead of being lost inside the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
