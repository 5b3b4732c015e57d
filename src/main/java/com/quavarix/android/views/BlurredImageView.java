/*
 * An ImageView that blurs each non-null drawable passed to setImageDrawable, using
 * ImageOptions.blur with a fixed radius, and shows the blurred bitmap in its place.
 */
package com.quavarix.android.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quavarix.android.util.ImageOptions;

public class BlurredImageView extends ImageView {

    /**
     * Passed to ImageOptions.blur for every drawable; there is no setter.
     */
    private int blurRadius = 10;

    public BlurredImageView(Context context) {
        super(context);
    }

    public BlurredImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurredImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Null passes through unchanged so the image can still be cleared.
        if (drawable != null) {
            Bitmap bitmap = ImageOptions.blur(drawable, blurRadius);
            // The blurred bitmap is wrapped with this view's resources and replaces the drawable
            // the caller gave.
            drawable = new BitmapDrawable(getResources(), bitmap);
        }
        super.setImageDrawable(drawable);
    }

}
