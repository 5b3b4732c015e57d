package com.quavarix.android.fragment;

/**
 * Posted runnable that runs the inherited updateAddPanel on the main thread.
 */
final class UpdateHeaderRunnable implements Runnable {

    final ChannelFragment fragment;

    UpdateHeaderRunnable(ChannelFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        fragment.superUpdateAddPanel();
    }
}
