/*
 * Runnable posted by the tablet activity's showChannelList. It carries the category from that call
 * and hands it to the superclass version on the main thread.
 */
package com.quavarix.android.activity;

import com.quavarix.sdk.model.Category;

final class TabletShowChannelListTask
    implements Runnable
{

    TabletShowChannelListTask(TabletMainActivity_ tabletmainactivity_, Category category)
    {
        activity = tabletmainactivity_;
        this.category = category;
    }

    public final void run()
    {
        TabletMainActivity_.callSuperShowChannelList(activity, category);
    }

    private final TabletMainActivity_ activity;
    private final Category category;
}
