package com.quavarix.android.activity;

/**
 * Background job for handleRedirect; the two empty strings go to the base job's constructor.
 */
final class TabletRedirectTask extends org.androidannotations.api.BackgroundExecutor.Task
{

    TabletRedirectTask(TabletMainActivity_ tabletmainactivity_, String s, String s1, String s2)
    {
        super(s, 0, s1);
        activity = tabletmainactivity_;
        text = s2;
    }

    public final void execute()
    {
        try
        {
            TabletMainActivity_.callSuperHandleRedirect(activity, text);
            return;
        }
        catch (Throwable throwable)
        {
            // Errors are passed on to the default uncaught handler so a failure on the worker
            // thread still surfaces.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    private final TabletMainActivity_ activity;
    private final String text;
}
