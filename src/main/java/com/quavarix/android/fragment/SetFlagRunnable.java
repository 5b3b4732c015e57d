package com.quavarix.android.fragment;

/**
 * Runs on the main looper and applies the base watch-later state.
 */
final class SetFlagRunnable implements Runnable {
    final AccountSettingsFragment owner;
    final boolean enabled;

    SetFlagRunnable(AccountSettingsFragment fragment, boolean flag) {
        this.owner = fragment;
        this.enabled = flag;
    }

    @Override
    public final void run() {
        owner.superSetWatchLaterState(enabled);
    }
}
