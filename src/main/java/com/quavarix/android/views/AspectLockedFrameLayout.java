/*
 * A FrameLayout that forces its measured size to a fixed width-to-height ratio, taken from the
 * static aspectRatio or, when that is zero, from aspectSource's laid-out size; with no ratio at
 * all it measures as a plain FrameLayout.
 */
package com.quavarix.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class AspectLockedFrameLayout extends FrameLayout {

    private View aspectSource = null;

    /**
     * Width divided by height; static, so changing it affects every instance, and 0 means fall
     * back to aspectSource.
     */
    public static double aspectRatio = 1.78;

    public AspectLockedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AspectLockedFrameLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        double ratio = aspectRatio;

        if (ratio == 0 && aspectSource != null && aspectSource.getHeight() > 0) {
            ratio = (double) aspectSource.getWidth() /
                    aspectSource.getHeight();
        }
        if (ratio == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        int mWidth = MeasureSpec.getSize(widthMeasureSpec);
        int mHeight = MeasureSpec.getSize(heightMeasureSpec);

        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();

        mWidth -= hPadding;
        mHeight -= vPadding;

        // Height governs only when it is known and the width would exceed height times ratio; e.g.
        // ratio 1.78, width 1000, height 400: 1000 > 712, so width becomes (int)(0.5 + 400 * 1.78)
        // = 712.
        boolean widthDominant = !(mHeight > 0 && mWidth > mHeight * ratio);

        if (widthDominant) {
            // Rounds to the nearest pixel; e.g. width 356 at 1.78 gives (int)(0.5 + 200.0) = 200.
            mHeight = (int)(0.5 + mWidth / ratio);
        } else {
            mWidth = (int)(0.5 + mHeight * ratio);
        }

        // Padding was removed above so the ratio applies to the content area only.
        mHeight += vPadding;
        mWidth += hPadding;

        // The incoming spec modes are discarded; only their sizes were used.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY));
    }

}
