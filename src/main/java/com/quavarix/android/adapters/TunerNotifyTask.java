/*
 * Calls notifyDataSetChanged on its TunerAdapter when run, so the refresh can be posted through
 * the adapter's Handler.
 */
package com.quavarix.android.adapters;

final class TunerNotifyTask implements Runnable {
    final TunerAdapter adapter;

    TunerNotifyTask(TunerAdapter tunerAdapter) {
        this.adapter = tunerAdapter;
    }

    public final void run() {
        this.adapter.notifyDataSetChanged();
    }
}
