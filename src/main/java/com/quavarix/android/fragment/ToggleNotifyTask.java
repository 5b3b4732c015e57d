package com.quavarix.android.fragment;

/**
 * Background task that applies the base watch-later update with the captured flag.
 */
final class ToggleNotifyTask extends org.a.a.b_2 {
    final AccountSettingsFragment owner;
    final boolean enabled;

    ToggleNotifyTask(AccountSettingsFragment fragment, String name, String text, boolean flag) {
        super(name, text);
        this.owner = fragment;
        this.enabled = flag;
    }

    @Override
    public final void a() {
        try {
            owner.superUpdateWatchLater(enabled);
            return;
        } catch (Throwable e) {
            // Failures go to the default uncaught handler.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
