/*
 * Handles a failed channel load by logging the error and asking the fragment to show its empty
 * message, which it only does while attached.
 */
package com.quavarix.android.fragment;

import android.util.Log;

import rx.util.functions.Action1;

final class ChannelsErrorAction implements Action1<Throwable> {
    private final BaseChannelListFragment fragment;

    ChannelsErrorAction(BaseChannelListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void call(Throwable error) {
        Log.e("Zephyrcast/ChannelList", "Failed populating channel list", error);
        fragment.showEmptyMessage();
    }
}
