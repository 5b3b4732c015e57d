/*
 * Makes the row view it was built for visible whenever the channel-removed stream emits, whatever
 * the emitted value.
 */
package com.quavarix.android.adapters;

import android.view.View;

import rx.util.functions.Action1;

final class TunerChannelRemovedAction implements Action1 {
    final TunerAdapter adapter;
    final View view;

    TunerChannelRemovedAction(TunerAdapter tunerAdapter, View view) {
        this.adapter = tunerAdapter;
        this.view = view;
    }

    public final void call(Object obj) {
        this.view.setVisibility(View.VISIBLE);
    }
}
