/*
 * Lets ChannelFragment.updateAddPanel run its inherited code on the main thread via
 * superUpdateAddPanel.
 */
package com.quavarix.android.fragment;

final class UpdateAddPanelRunnable implements Runnable {

    final ChannelFragment fragment;

    UpdateAddPanelRunnable(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.superUpdateAddPanel();
    }
}
