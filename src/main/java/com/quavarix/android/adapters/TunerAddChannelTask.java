/*
 * Adds a channel to the tuner on the handler's thread while keeping any pending channel last.
 * Adding the pending channel itself only clears pendingChannel, which turns the existing entry
 * into a regular one. Otherwise the channel goes just before the pending entry, e.g. at index 3 in
 * a four-entry list, or at the end when nothing is pending.
 */
package com.quavarix.android.adapters;

import com.quavarix.sdk.model.Channel2;

final class TunerAddChannelTask implements Runnable {
    final TunerAdapter adapter;
    final Channel2 channel;

    TunerAddChannelTask(TunerAdapter tunerAdapter, Channel2 channel) {
        this.adapter = tunerAdapter;
        this.channel = channel;
    }

    public final void run() {
        if (this.adapter.isPendingChannel(this.channel)) {
            this.adapter.pendingChannel = null;
        } else if (this.adapter.pendingChannel != null) {
            this.adapter.channels.add(this.adapter.channels.size() - 1, this.channel);
        } else {
            this.adapter.channels.add(this.channel);
        }
        this.adapter.notifyDataSetChanged();
    }
}
