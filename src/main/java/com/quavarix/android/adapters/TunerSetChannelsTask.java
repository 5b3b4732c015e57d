/*
 * Replaces the tuner list with a copy of the given channels, then re-appends the pending channel
 * at the end if the new list lacks it, so a pending channel survives a full reload before the
 * refresh.
 */
package com.quavarix.android.adapters;

import java.util.ArrayList;
import java.util.List;

final class TunerSetChannelsTask implements Runnable {
    final TunerAdapter adapter;
    final List channels;

    TunerSetChannelsTask(TunerAdapter tunerAdapter, List list) {
        this.adapter = tunerAdapter;
        this.channels = list;
    }

    public final void run() {
        this.adapter.channels = new ArrayList(this.channels);
        if (!(this.adapter.pendingChannel == null || this.adapter.channels.contains(this.adapter.pendingChannel))) {
            this.adapter.channels.add(this.adapter.pendingChannel);
        }
        this.adapter.notifyDataSetChanged();
    }
}
