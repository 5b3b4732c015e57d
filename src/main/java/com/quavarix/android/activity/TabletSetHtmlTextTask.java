/*
 * Runnable posted by the tablet activity's setHtmlText. It keeps the target view and text from
 * that call and applies them through the superclass on the main thread.
 */
package com.quavarix.android.activity;

import android.widget.TextView;

final class TabletSetHtmlTextTask
    implements Runnable
{

    TabletSetHtmlTextTask(TabletMainActivity_ tabletmainactivity_, TextView textView, String text)
    {
        activity = tabletmainactivity_;
        view = textView;
        this.text = text;
    }

    public final void run()
    {
        TabletMainActivity_.callSuperSetHtmlText(activity, view, text);
    }

    private final TabletMainActivity_ activity;
    private final TextView view;
    private final String text;
}
