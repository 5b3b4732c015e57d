/*
 * Runnable posted by showCategoryFragment that runs the superclass version on the main thread
 * instead of the override that posted it.
 */
package com.quavarix.android.activity;

final class TabletShowCategoryFragmentTask
    implements Runnable
{

    TabletShowCategoryFragmentTask(TabletMainActivity_ tabletmainactivity_)
    {
        activity = tabletmainactivity_;
    }

    public final void run()
    {
        TabletMainActivity_.callSuperShowCategoryFragment(activity);
    }

    private final TabletMainActivity_ activity;
}
