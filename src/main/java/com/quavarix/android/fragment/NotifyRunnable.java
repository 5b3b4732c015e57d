package com.quavarix.android.fragment;

/**
 * Runs the base fadeOut on the main looper.
 */
final class NotifyRunnable implements Runnable {
    final AccountSettingsFragment owner;

    NotifyRunnable(AccountSettingsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void run() {
        owner.superFadeOut();
    }
}
