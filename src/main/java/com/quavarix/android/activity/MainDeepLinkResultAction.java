package com.quavarix.android.activity;

import com.quavarix.sdk.model.ChannelFeed;
import rx.util.functions.Action1;

/**
 * Shows the channel feed that a deep link resolves to in the activity's content.
 */
final class MainDeepLinkResultAction
    implements Action1
{

    MainDeepLinkResultAction(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void call(Object obj)
    {
        // Runs on the main thread, because handleRedirect observes the parse result there before
        // this action gets it.
        activity.showContent((ChannelFeed) obj);
    }

    final MainActivity activity;
}
