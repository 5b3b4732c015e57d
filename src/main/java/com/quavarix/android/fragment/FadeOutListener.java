/*
 * Animation listener that dismisses the overlay dialog when its fade-out animation ends; the start
 * and repeat callbacks do nothing.
 */
package com.quavarix.android.fragment;

import android.view.animation.Animation;

final class FadeOutListener implements Animation.AnimationListener {

    final WatchOverlayFragment dialog;

    FadeOutListener(WatchOverlayFragment watchOverlayFragment) {
        dialog = watchOverlayFragment;
    }

    public final void onAnimationStart(Animation animation) {

    }

    public final void onAnimationEnd(Animation animation) {

        dialog.dismiss();
    }

    public final void onAnimationRepeat(Animation animation) {
    }
}
