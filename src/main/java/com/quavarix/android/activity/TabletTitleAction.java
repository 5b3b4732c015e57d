/*
 * Rx callback that puts each emitted video's title into the tablet activity's video title view
 * through setHtmlText. A non-Video value throws ClassCastException.
 */
package com.quavarix.android.activity;

import com.quavarix.sdk.model.Video;
import rx.util.functions.Action1;

final class TabletTitleAction
    implements Action1
{

    TabletTitleAction(TabletMainActivity tabletmainactivity)
    {
        activity = tabletmainactivity;
    }

    public final void call(Object obj)
    {
        activity.setHtmlText(activity.videoTitle, ((Video) obj).getTitle());
    }

    final TabletMainActivity activity;
}
