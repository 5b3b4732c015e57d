/*
 * Removes the first entry equal to the channel from the tuner list and refreshes, run from the
 * adapter's Handler; a channel not in the list changes nothing, though the refresh still happens.
 */
package com.quavarix.android.adapters;

import com.quavarix.sdk.model.Channel2;

final class TunerRemoveChannelTask implements Runnable {
    final TunerAdapter adapter;
    final Channel2 channel;

    TunerRemoveChannelTask(TunerAdapter tunerAdapter, Channel2 channel) {
        this.adapter = tunerAdapter;
        this.channel = channel;
    }

    public final void run() {
        this.adapter.channels.remove(this.channel);
        this.adapter.notifyDataSetChanged();
    }
}
