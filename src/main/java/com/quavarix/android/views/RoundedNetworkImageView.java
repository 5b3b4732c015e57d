package com.quavarix.android.views;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A Volley NetworkImageView whose image can be dropped before the next URL is set.
 */
public class RoundedNetworkImageView extends NetworkImageView {

    /**
     * Only the attribute-set constructor exists, so it is created from layout XML.
     */
    public RoundedNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getImageUrl() {
        // Same value as NetworkImageView.getImageURL, spelled like setImageUrl.
        return getImageURL();
    }

    /**
     * Cancels any pending load and clears the image, so the next setImageUrl loads afresh even
     * for the same URL.
     */
    public void resetImage() {
        setImageUrl(null, null);
    }
}
