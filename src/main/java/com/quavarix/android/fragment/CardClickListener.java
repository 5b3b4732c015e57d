/*
 * Click handler that CardFragment installs on its root view; it keeps its card fragment so a click
 * can read that fragment's listener and channel.
 */
package com.quavarix.android.fragment;

import android.view.View;

import com.quavarix.sdk.model.Channel2;

final class CardClickListener implements View.OnClickListener {
    final CardFragment fragment;

    CardClickListener(CardFragment cardFragment) {
        super();
        fragment = cardFragment;
    }

    public final void onClick(View view) {
        if (fragment.listener != null) {
            CardListener cardListener = fragment.listener;
            Channel2 channel = fragment.channel;
        }
    }
}
