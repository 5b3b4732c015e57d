/*
 * Runnable posted by the tablet activity's showPostList. It carries the channel from that call and
 * hands it to the superclass version on the main thread.
 */
package com.quavarix.android.activity;

import com.quavarix.sdk.model.Channel2;

final class TabletShowPostListTask
    implements Runnable
{

    TabletShowPostListTask(TabletMainActivity_ tabletmainactivity_, Channel2 channel)
    {
        activity = tabletmainactivity_;
        this.channel = channel;
    }

    public final void run()
    {
        TabletMainActivity_.callSuperShowPostList(activity, channel);
    }

    private final TabletMainActivity_ activity;
    private final Channel2 channel;
}
