package com.quavarix.android.fragment;

/**
 * Background task that applies the base favorite update with the captured flag.
 */
final class ToggleSyncTask extends org.a.a.b_2 {
    final AccountSettingsFragment owner;
    final boolean enabled;

    ToggleSyncTask(AccountSettingsFragment fragment, String name, String text, boolean flag) {
        super(name, text);
        this.owner = fragment;
        this.enabled = flag;
    }

    @Override
    public final void a() {
        try {
            owner.superUpdateFavorite(enabled);
            return;
        } catch (Throwable e) {
            // Failures go to the default uncaught handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
