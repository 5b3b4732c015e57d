package com.quavarix.android.fragment;

/**
 * Runs the inherited showAddPanel, despite its name.
 */
final class HideLoadingRunnable implements Runnable {

    final ChannelFragment fragment;

    HideLoadingRunnable(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.superShowAddPanel();
    }
}
