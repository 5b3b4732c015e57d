package com.quavarix.android.fragment;

/**
 * Background task that runs the base favorite-state load.
 */
final class ReloginTask extends org.a.a.b_2 {
    final AccountSettingsFragment owner;

    ReloginTask(AccountSettingsFragment fragment, String name, String text) {
        super(name, text);
        this.owner = fragment;
    }

    @Override
    public final void a() {
        try {
            owner.superLoadFavoriteState();
        } catch (Throwable e) {
            // Failures go to the default uncaught handler, as in the other tasks.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
