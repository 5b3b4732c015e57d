package com.quavarix.android.activity;

import com.quavarix.sdk.model.ChannelFeed;
import rx.util.functions.Action1;

/**
 * Shows each channel feed as it arrives in the activity's content.
 */
final class MainResultAction
    implements Action1
{

    MainResultAction(MainActivity mainactivity)
    {
        activity = mainactivity;
    }

    public final void call(Object obj)
    {
        activity.showContent((ChannelFeed) obj);
    }

    final MainActivity activity;
}
