package com.quavarix.android.fragment;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the base channel change off the main thread.
 */
final class InfoLoadTask extends BackgroundExecutor.Task {
    final InfoPanelFragment fragment;
    final String channelId;

    InfoLoadTask(InfoPanelFragment parent, String arg0, String arg1, String channel) {
        super(arg0, 0, arg1);

        this.fragment = parent;
        this.channelId = channel;
    }

    @Override
    public final void execute() {
        try {
            fragment.superOnChannelIdChanged(channelId);
        } catch (Throwable t) {
            // Passes any failure to the default uncaught exception handler so it is not lost on
            // the worker thread.
            Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), t);
        }
    }
}
