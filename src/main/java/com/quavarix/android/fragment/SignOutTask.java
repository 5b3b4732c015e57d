package com.quavarix.android.fragment;

/**
 * Background task that runs the base watch-later load.
 */
final class SignOutTask extends org.a.a.b_2 {
    final AccountSettingsFragment owner;

    SignOutTask(AccountSettingsFragment fragment, String name, String text) {
        super(name, text);
        this.owner = fragment;
    }

    @Override
    public final void a() {
        try {
            owner.superLoadWatchLaterState();
            return;
        } catch (Throwable e) {
            // Hands any failure to the default uncaught handler so it is reported instead of being
            // lost inside the task.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
