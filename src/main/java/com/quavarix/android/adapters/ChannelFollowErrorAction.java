/*
 * Undoes a failed follow change: the toggle is re-enabled at full opacity, its checked state is
 * flipped back to what it was before the tap, and a long toast tells the user which action failed.
 */
package com.quavarix.android.adapters;

import android.view.View;
import android.widget.Toast;
import android.widget.ToggleButton;

import rx.functions.Action1;

final class ChannelFollowErrorAction implements Action1 {
    final ChannelAdapter adapter;
    final View view;

    ChannelFollowErrorAction(ChannelAdapter channelAdapter, View view) {
        this.adapter = channelAdapter;
        this.view = view;
    }

    public final void call(Object obj) {
        this.view.setEnabled(true);
        this.view.setAlpha(1.0f);
        ((ToggleButton) this.view).setChecked(!((ToggleButton) this.view).isChecked());
        // the toggle is already reverted here, so checked means the failed action was a removal
        Toast.makeText(this.adapter.activity, "Oops ! something went wrong while " + (((ToggleButton) this.view).isChecked() ? "removing" : "adding") + " that channel, please try again", Toast.LENGTH_LONG).show();
    }
}
