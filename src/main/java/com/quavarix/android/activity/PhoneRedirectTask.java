/*
 * Background-executor task that runs the phone activity's superclass redirect handling for one
 * link, off the main thread.
 */
package com.quavarix.android.activity;

final class PhoneRedirectTask extends org.androidannotations.api.BackgroundExecutor.Task
{

    PhoneRedirectTask(PhoneMainActivity_ phonemainactivity_, String id, String serial, String link)
    {
        // The delay passed is 0, so the task is queued to run at once under the given id and
        // serial.
        super(id, 0, serial);
        activity = phonemainactivity_;
        this.link = link;
    }

    public final void execute()
    {
        try
        {
            PhoneMainActivity_.callSuperHandleRedirect(activity, link);
            return;
        }
        catch (Throwable throwable)
        {
            // Any throwable goes to the default uncaught-exception handler together with the
            // current thread, because no caller waits on this task's result.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    private final PhoneMainActivity_ activity;
    private final String link;
}
