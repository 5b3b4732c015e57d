/*
 * Holds the channel fragment until the main-looper handler runs it, so the panel is hidden on the
 * UI thread.
 */
package com.quavarix.android.fragment;

/**
 * Runs the inherited hideAddPanel.
 */
final class HideAddPanelRunnable implements Runnable {

    final ChannelFragment fragment;

    HideAddPanelRunnable(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.superHideAddPanel();
    }
}
