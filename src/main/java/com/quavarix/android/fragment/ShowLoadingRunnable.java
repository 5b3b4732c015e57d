package com.quavarix.android.fragment;

/**
 * Runs the inherited hideAddPanel, despite its name.
 */
final class ShowLoadingRunnable implements Runnable {

    final ChannelFragment fragment;

    ShowLoadingRunnable(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.superHideAddPanel();
    }
}
