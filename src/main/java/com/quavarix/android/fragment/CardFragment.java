/*
 * Card fragment that shows one channel's image. The factory always builds SlideshowCardFragment,
 * which sets imageView and then calls loadImage once its view exists, since loadImage calls
 * getView. loadImage loads the image and installs the click handler at most once per instance.
 */
package com.quavarix.android.fragment;

import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.quavarix.android.util.ImageOptions;
import com.quavarix.sdk.model.Channel2;

import org.apache.commons.lang3.StringUtils;

public class CardFragment extends Fragment {
    Channel2 channel;
    ImageView imageView;
    CardListener listener;
    private boolean loaded = false;

    public static CardFragment newInstance(Channel2 channel) {
        CardFragment fragment = new SlideshowCardFragment();
        fragment.channel = channel;
        fragment.setRetainInstance(true);
        return fragment;
    }

    public final void loadImage() {
        if (!loaded) {
            // The flag is set before the channel check, so a card whose channel is null is never
            // retried by later calls.
            loaded = true;
            if (channel != null) {
                String imageUrl = channel.getImageUrl();
                if (imageView != null && StringUtils.isNotEmpty(imageUrl)) {
                    ImageOptions.loadImage(imageUrl, imageView);
                }

                getView().setOnClickListener(new CardClickListener(this));
            }
        }
    }

    public final void setListener(CardListener cardListener) {
        listener = cardListener;
    }
}
