/*
 * Deferred task that TunerFragment.selectChannel posts to scroll the tuner to one channel; it is
 * skipped if the fragment is no longer resumed when it runs.
 */
package com.quavarix.android.fragment;

import com.quavarix.sdk.model.Channel2;

final class ScrollToChannelRunnable implements Runnable
{
    final TunerFragment fragment;
    final Channel2 channel;

    ScrollToChannelRunnable(TunerFragment tunerFragment, Channel2 target)
    {
        super();
        fragment = tunerFragment;
        channel = target;
    }

    public final void run()
    {
        if (fragment.isResumed()) {
            fragment.scrollToChannel(channel);
        }
    }
}
