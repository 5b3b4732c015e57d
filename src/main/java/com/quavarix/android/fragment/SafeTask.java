package com.quavarix.android.fragment;

/**
 * Background task for loadMore that passes any Throwable to the default uncaught-exception handler
 * instead of letting it escape a().
 */
final class SafeTask extends org.a.a.b_2 {

    final ChannelFragment fragment;

    SafeTask(ChannelFragment fragment, String id, String tag) {
        super(id, tag);
        this.fragment = fragment;
    }

    @Override
    public void a() {
        try {
            fragment.superLoadMore();
        } catch (Throwable e) {
            // Throws NullPointerException if no default uncaught-exception handler has been
            // installed.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
