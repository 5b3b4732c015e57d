/*
 * Deferred task that animates the tuner bar onto the fragment's marked channel, read at run time,
 * and only while the fragment is resumed.
 */
package com.quavarix.android.fragment;

final class ScrollToMarkedRunnable implements Runnable
{
    final TunerFragment fragment;

    ScrollToMarkedRunnable(TunerFragment tunerFragment)
    {
        super();
        fragment = tunerFragment;
    }

    public final void run()
    {
        if (fragment.isResumed())
        {
            TunerFragment.animateTunerBar(fragment, fragment.markedChannel);
        }
    }
}
