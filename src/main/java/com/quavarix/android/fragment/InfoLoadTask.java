/*
 * Background task that runs the info panel's base onChannelIdChanged for a single channel id on a
 * BackgroundExecutor thread, not on the main thread.
 */
package com.quavarix.android.fragment;

import org.androidannotations.api.BackgroundExecutor;

final class InfoLoadTask extends BackgroundExecutor.Task {
    final InfoPanelFragment fragment;
    final String channelId;

    InfoLoadTask(InfoPanelFragment parent, String id, String serial, String channelId) {
        // Passes the id, a delay of zero and the serial to the executor; InfoPanelFragment passes
        // empty strings for both.
        super(id, 0, serial);

        this.fragment = parent;
        this.channelId = channelId;
    }

    @Override
    public final void execute() {
        try {
            fragment.superOnChannelIdChanged(channelId);
        } catch (Throwable t) {
            // Any failure goes to the default uncaught-exception handler for the executor's
            // current thread.
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), t);
        }
    }
}
