/*
 * Holds the channel fragment until the main-looper handler runs it, so the panel is shown on the
 * UI thread.
 */
package com.quavarix.android.fragment;

/**
 * Runs the inherited showAddPanel.
 */
final class ShowAddPanelRunnable implements Runnable {

    final ChannelFragment fragment;

    ShowAddPanelRunnable(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.superShowAddPanel();
    }
}
