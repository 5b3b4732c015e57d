package com.quavarix.android.sdk.playback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Lays out its children at a fixed width-to-height ratio. The ratio comes from the static
 * aspectRatio, or from ratioView's current size when aspectRatio is 0.
 */
public class AspectRatioFrameLayout extends FrameLayout {

	/**
	 * view whose width and height supply the ratio when {@link #aspectRatio} is 0
	 */
	private View ratioView = null;

	/**
	 * if 0, use measured dimension ratio like normal
	 * if > 0, override the aspect ratio with the provided value
	 */
	public static double aspectRatio = 1.78;

	/**
	 * Public Constructor
	 *
	 * @param context context
	 */
	public AspectRatioFrameLayout(Context context) {
		super(context);
	}

	/**
	 * Public Constructor
	 *
	 * @param context context
	 * @param attrs   attrs
	 */
	public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @see android.view.View#onMeasure(int, int)
	 */
	@Override
	protected void onMeasure(final int origWidthMeasureSpec, final int origHeightMeasureSpec) {

		// The static field is shared by every instance. It is copied into a local so a ratio taken
		// from ratioView never overwrites it.
		double aspectRatio = AspectRatioFrameLayout.aspectRatio;

		if (0 == aspectRatio && null != ratioView && ratioView.getHeight() > 0) {
			aspectRatio = (double) ratioView.getWidth() / (double) ratioView.getHeight();
		}
		// If there is no fixed ratio and ratioView has no height yet, fall back to normal
		// FrameLayout measuring.
		if (0 == aspectRatio) {
			super.onMeasure(origWidthMeasureSpec, origHeightMeasureSpec);
			return;
		}

		final int origWidth = MeasureSpec.getSize(origWidthMeasureSpec);
		final int origHeight = MeasureSpec.getSize(origHeightMeasureSpec);

		int computedWidth = origWidth;
		int computedHeight = origHeight;

		final int horizontalPadding = this.getPaddingLeft() + this.getPaddingRight();
		final int verticalPadding = this.getPaddingTop() + this.getPaddingBottom();

		computedWidth -= horizontalPadding;
		computedHeight -= verticalPadding;

		// Fit inside the content box. If the content is too wide for its height, trim the width;
		// otherwise derive the height from the width, which also covers a height of 0 or less.
		// Example: 1920x1080 at 1.78 gives 1080*1.78 = 1922.4, which is not below 1920, so height
		// = 1920/1.78 + 0.5 = 1079.
		if (computedHeight > 0 && computedWidth > computedHeight * aspectRatio) {
			computedWidth = (int) (computedHeight * aspectRatio + 0.5);
		} else {
			computedHeight = (int) (computedWidth / aspectRatio + 0.5);
		}

		// Padding is added back so the ratio applies to the content area, not the outer bounds.
		computedWidth += horizontalPadding;
		computedHeight += verticalPadding;

		// EXACTLY forces FrameLayout to take the computed size whatever mode the parent asked for.
		final int finalWidthMeasureSpec = MeasureSpec.makeMeasureSpec(computedWidth, MeasureSpec.EXACTLY);
		final int finalHeightMeasureSpec = MeasureSpec.makeMeasureSpec(computedHeight, MeasureSpec.EXACTLY);
		super.onMeasure(finalWidthMeasureSpec, finalHeightMeasureSpec);
	}
}
