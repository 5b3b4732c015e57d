/*
 * Receives a Channel2 as an Rx action and rebinds the tablet screen to it: the info panel is
 * hidden, the post title shows the channel title, and the header image is reset and then loaded
 * from the channel's image URL.
 */
package com.quavarix.android.activity;

import com.quavarix.android.util.ImageOptions;
import com.quavarix.sdk.model.Channel2;

import rx.util.functions.Action1;

final class TabletChannelBinder implements Action1 {
    final TabletMainActivity activity;

    TabletChannelBinder(TabletMainActivity activity) {
        this.activity = activity;
    }

    public final void call(final Object obj) {
        Channel2 channel = (Channel2) obj;
        this.activity.hideInfoPanel();
        this.activity.postTitle.setText(channel.getTitle());
        this.activity.headerImage.resetImage();
        this.activity.headerImage.setImageUrl(channel.getImageUrl(), ImageOptions.imageLoader);
    }
}
