/*
 * Calls notifyDataSetChanged on its ChannelAdapter when run, so the refresh can be posted to the
 * UI thread.
 */
package com.quavarix.android.adapters;

final class NotifyChangedTask implements Runnable {
    final ChannelAdapter adapter;

    NotifyChangedTask(ChannelAdapter channelAdapter) {
        this.adapter = channelAdapter;
    }

    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
