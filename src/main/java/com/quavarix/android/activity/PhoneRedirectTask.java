package com.quavarix.android.activity;

/**
 * Background job that runs the superclass handleRedirect with the stored text.
 */
final class PhoneRedirectTask extends org.androidannotations.api.BackgroundExecutor.Task
{

    PhoneRedirectTask(PhoneMainActivity_ phonemainactivity_, String s, String s1, String s2)
    {
        super(s, 0, s1);
        activity = phonemainactivity_;
        text = s2;
    }

    public final void execute()
    {
        try
        {
            PhoneMainActivity_.callSuperHandleRedirect(activity, text);
            return;
        }
        catch (Throwable throwable)
        {
            // Passes failures on to the default uncaught handler instead of dropping them.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }

    private final PhoneMainActivity_ activity;
    private final String text;
}
